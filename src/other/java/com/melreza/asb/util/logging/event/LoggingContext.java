/*
 * Holds an ordered collection of ContextItem name/value pairs in which one name may occur several
 * times. Every insert path re-sorts the list by ContextItem ordering (name, then value), so items
 * with the same name sit together and equals can compare two contexts position by position.
 * Lookups scan the whole list and return every match. The list is wrapped as synchronized. The
 * copy constructor and setContext build a new list holding the same item objects, so the items
 * themselves are shared between copies.
 */
package com.melreza.asb.util.logging.event;

import com.melreza.asb.util.common.Args;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoggingContext
implements LoggingContextAttachable, Serializable
{
	static final long serialVersionUID = 1;
	
	/**
	 * Kept sorted by ContextItem ordering after each add, and every element is a ContextItem.
	 */
	private List _context = null;

	public LoggingContext()
	{
		_context = Collections.synchronizedList(new ArrayList());
	}
	
	public LoggingContext(ContextItemType contextItemType, String value)
	{
		_context = Collections.synchronizedList(new ArrayList());

		putContextItem(contextItemType, value);
	}
	
	public LoggingContext(String itemName, String value)
	{
		_context = Collections.synchronizedList(new ArrayList());
		
		putContextItem(itemName, value);
	}

	public LoggingContext(LoggingContext context)
	{
		setContext(context);
	}
	
	public LoggingContext(ContextItem ci)
	{
		Args.checkForNull(ci);
		Args.checkForNull(ci.getItemName());
		
		_context = 
			Collections.synchronizedList(new ArrayList(1));
		_context.add(ci);
	}
	
	/**
	 * A null array yields an empty context. Otherwise the elements are copied in and sorted, so
	 * the caller's order does not matter.
	 */
	public LoggingContext(ContextItem[] context)
	{
		_context = 
			Collections.synchronizedList(new ArrayList((context == null ? 0 : context.length)));
		
		if ( context == null )
		{
			return;
		}
		
		for ( int i = 0; i < context.length; i++ )
		{
			_context.add(context[i]);
		}
		
		Collections.sort(_context);
	}
	
	public boolean containsContextItem(ContextItemType contextItemType)
	{
		Args.checkForNull(contextItemType);
		
		return containsContextItem(contextItemType.getName());
	}
	
	public boolean containsContextItem(String name)
	{
		Args.checkForContent(name);
		
		for ( int i = 0; i < _context.size(); i++ )
		{
			ContextItem ci = (ContextItem)_context.get(i);
			
			if ( ci.getItemName().equals(name) )
			{
				return true;
			}
		}

		return false;
	}
	
	public void putContextItem(ContextItemType contextItemType, String value)
	{
		Args.checkForNull(contextItemType);
		
		putContextItem(contextItemType.getName(), value);
	}

	/**
	 * Only null is rejected here; the content check happens in the ContextItem overload this
	 * delegates to.
	 */
	public void putContextItem(String name, String value)
	{
		Args.checkForNull(name);
		
		ContextItem ci = new ContextItem();
		ci.setItemName(name);
		ci.setValue(value);
		
		putContextItem(ci);
	}
	
	public void putContextItem(ContextItem ci)
	{
		Args.checkForNull(ci);
		Args.checkForContent(ci.getItemName());
		
		_context.add(ci);
		// Re-sorting on each add keeps the order that equals and toString depend on, so adding
		// ("user","b") then ("user","a") leaves "a" before "b".
		Collections.sort(_context);
	}
	
	public void putAll(LoggingContext context)
	{
		_context.addAll(context._context);
		Collections.sort(_context);
	}
	
	public void removeContextItems(ContextItemType contextItemType)
	{
		Args.checkForNull(contextItemType);
		
		removeContextItems(contextItemType.getName());
	}

	public void removeContextItems(String name)
	{
		Args.checkForNull(name);
		
		for ( int i = 0; i < _context.size(); i++ )
		{
			ContextItem ci = (ContextItem)_context.get(i);
			
			if ( ci.getItemName().equals(name) )
			{
				_context.remove(i);
				// Steps back after a removal because the next element has shifted into index i.
				// Without this, the second of two adjacent matches would be skipped.
				i--;
			}
		}
	}
	
	public String[] getContextItemValues(ContextItemType contextItemType)
	{
		Args.checkForNull(contextItemType);
		
		return getContextItemValues(contextItemType.getName());
	}
	
	public String[] getContextItemValues(String name)
	{
		Args.checkForNull(name);
		
		ArrayList matches =
			new ArrayList();

		for ( int i = 0; i < _context.size(); i++ )
		{
			ContextItem ci = (ContextItem)_context.get(i);
			
			if ( ci.getItemName().equals(name) )
			{
				matches.add(ci.getValue());
			}
		}
		
		// Returns null rather than an empty array when no item has the name. An item stored with a
		// null value adds a null entry.
		return (matches.size() == 0 ?
			        null : 
					(String[])matches.toArray(new String[matches.size()]));
	}
	
	public ContextItem[] getContextItems(ContextItemType contextItemType)
	{
		Args.checkForNull(contextItemType);
		
		return getContextItems(contextItemType.getName());
	}
	
	public ContextItem[] getContextItems(String name)
	{
		Args.checkForNull(name);
		
		ArrayList matches =
			new ArrayList();

		for ( int i = 0; i < _context.size(); i++ )
		{
			ContextItem ci = (ContextItem)_context.get(i);
			
			if ( ci.getItemName().equals(name) )
			{
				matches.add(ci);
			}
		}
		
		return (matches.size() == 0 ?
			        null : (ContextItem[])matches.toArray(new ContextItem[matches.size()]));
	}
	
	/**
	 * Names repeat, in sorted order, when several items share a name.
	 */
	public String[] getContextItemNames()
	{
		String[] names = new String[_context.size()];
		
		for ( int i = 0; i < _context.size(); i++ )
		{
			ContextItem ci = (ContextItem)_context.get(i);
			names[i] = ci.getItemName();
		}
		
		return names;
	}
	
	/**
	 * Returns a copy with its own list, so adding to or removing from the copy leaves this context
	 * unchanged.
	 */
	public LoggingContext getContext()
	{
		return new LoggingContext(this);
	}
	
	public void setContext(LoggingContext context)
	{
		Args.checkForNull(context);
		
		_context =
			Collections.synchronizedList(new ArrayList(context._context));
	}
	
	public boolean isEmpty()
	{
		return _context.isEmpty();
	}
	
	public void clear()
	{
		_context.clear();
	}

	public int size()
	{
		return _context.size();
	}
	
	/**
	 * True only when no item has a null value; an empty context passes.
	 */
	public boolean validate()
	{
		for ( int i = 0; i < _context.size(); i++ )
		{
			ContextItem ci = (ContextItem)_context.get(i);
			
			if ( ci.getValue() == null )
			{
				return false;
			}
		}
		
		return true;
	}
	
	public ContextItem[] toContextItemArray()
	{
		// Returns null, not an empty array, for an empty context.
		return (_context.isEmpty() ? 
		            null : 
					    (ContextItem[])_context.toArray(new ContextItem[size()]));
	}
	
	public static ContextItem[] toContextItemArray(LoggingContext lc)
	{
		return (lc.size() == 0 ? 
		            null : lc.toContextItemArray());
	}
	
	public boolean equals(Object obj)
	{
		if ( this == obj )
		{
			return true;
		}

		if ( obj instanceof LoggingContext )
		{
			LoggingContext r =
				(LoggingContext)obj;
			
			if ( r.size() != size() )
			{
				return false;
			}
			
			// Comparing by position is enough because both lists are kept sorted, so the same
			// items added in different orders still match.
			for ( int i = 0; i < _context.size(); i++ )
			{
				ContextItem ci = (ContextItem)_context.get(i);
				ContextItem rci = (ContextItem)r._context.get(i);
				
				if ( !ci.getItemName().equals(rci.getItemName()) ||
					 !(ci.getValue() == null ?
					     rci.getValue() == null : ci.getValue().equals(rci.getValue())) )
				{
					return false;
				}
			}
			
			return true;
		}
		
		return false;
	}
	
	public int hashCode()
	{
		return _context.hashCode();
	}
	
	/**
	 * Prints the items as name = value, separated by a comma and a line break with tabs, and
	 * closes with " ]". An empty context prints [empty].
	 */
	public String toString()
	{
		if ( isEmpty() )
		{
			return "[empty]";
		}
		
		StringBuffer sb = new StringBuffer("[\t");
		
		for ( int i = 0; i < _context.size(); i++ )
		{
			ContextItem ci = (ContextItem)_context.get(i);
			String name = ci.getItemName();
			
			sb.append(name + " = ");
			
			if ( (i + 1) < _context.size() )
			{
				sb.append(ci.getValue() + ",\n\t\t\t\t\t\t");
			}
			else
			{
				sb.append(ci.getValue() + " ]");
			}
		}
		
		return sb.toString();
	}
}
