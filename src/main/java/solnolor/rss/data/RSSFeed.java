package solnolor.rss.data;

import java.util.List;
import java.util.Vector;

public class RSSFeed {
	
	/**
	 * Kept in the order added; the feed list maps row N to item N.
	 */
	private List<RSSItem> _items;
	
	public RSSFeed()
	{
		_items = new Vector<RSSItem>(0);
	}
	
	public void addItem(RSSItem item)
	{
		_items.add(item);
	}
	
	public RSSItem getItem(int index)
	{
		// An index outside 0 to getItemCount() - 1 throws IndexOutOfBoundsException.
		return _items.get(index);
	}
	
	public int getItemCount()
	{
		return _items.size();
	}
}
