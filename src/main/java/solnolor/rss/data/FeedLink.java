/*
 * Holds an id, display name and URL for one feed, set once in the constructor and only read after
 * that.
 */
package solnolor.rss.data;

public class FeedLink {
	
	private String _id;
	private String _name;
	private String _url;
	
	public FeedLink(String id, String name, String url)
	{
		_id = id;
		_name = name;
		_url = url;
	}
	
	public String GetId()
	{
		return _id;
	}
	
	public String GetName()
	{
		return _name;
	}
	
	public String GetUrl()
	{
		return _url;
	}
}
