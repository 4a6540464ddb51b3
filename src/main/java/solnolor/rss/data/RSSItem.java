/*
 * Holds one feed entry as four plain strings: title, description, link and publication date. Each
 * stays null until its setter runs, and RssDataTest reads all four back.
 */
package solnolor.rss.data;

public class RSSItem {
	
	private String _title;
	private String _description;
	private String _link;
	private String _pubDate;
	
	public String getTitle()
	{
		return _title;
	}
	
	public void setTitle(String title)
	{
		_title = title;
	}
	
	public String getDescription()
	{
		return _description;
	}
	
	public void setDescription(String description)
	{
		_description = description;
	}
	
	public String getLink()
	{
		return _link;
	}
	
	public void setLink(String link)
	{
		_link = link;
	}
	
	public String getPubDate()
	{
		return _pubDate;
	}
	
	public void setPubDate(String pubDate)
	{
		_pubDate = pubDate;
	}
}
