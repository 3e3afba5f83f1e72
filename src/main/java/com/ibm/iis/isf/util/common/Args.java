package com.ibm.iis.isf.util.common;

import java.util.List;

/**
 * Argument guard helpers.
 */
public final class Args
{
   /** XMQL multiple character wildcard representation. */
   private static final char XMQL_WILDCARD_MULTIPLE = '%';

   /** XMQL single character wildcard representation. */
   private static final char XMQL_WILDCARD_SINGLE = '_';

   /** XMQL escape character. */
   private static final char XMQL_ESCAPE = '\\';

   /** ASB multiple character wildcard representation. */
   public static final char ASB_WILDCARD_MULTIPLE = '*';

   /** ASB single character wildcard representation. */
   public static final char ASB_WILDCARD_SINGLE = '?';

   /**
    * Guard against <code>null</code> argument.
    * @param aValue argument to check <code>null</code>.
    * @throws NullPointerException if <code>aValue</code> is <code>null</code>.
    */
   public static void checkForNull(final Object aValue)
   {
      if (aValue == null)
      {
         throw new NullPointerException();
      }
   }

   /**
    * Check if the text argument has any content.
    * <p>
    * Text returns <code>true</code> if it contains at least one non whitespace character,
    * otherwise <code>false</code> when the parameter is empty or <code>null</code>
    * </p>
    * 
    * @param text The string to check.
    * @return true if text has any content.
    */
   public static boolean textHasContent(String text)
   {
      boolean rc = true;
      if(text == null)
      {
         rc = false;
      }
      else
      {
         if(text.trim().length() == 0)
         {
            rc = false;
         }
      }
      return rc;
   }

   /**
    * Guard against invalid text argument.
    * @param text argument to check content.
    * @throws IllegalArgumentException if <code>text</code> is <code>null</code> or has no content.
    */
   public static void checkForContent(String text)
   {
      if(textHasContent(text) == false)
      {
         throw new IllegalArgumentException("Text has no visible content.");
      }
   }

   /**
    * Change ASB style wildcards to XMQL style.
    * <p>
    * XMQL wildcard characters found in the text are escaped. Wildcard characters preceded by
    * an odd number of escape characters are kept as they are. Escape characters are never removed.
    * </p>
    * <p>
    * E.g. "jo*"                ==> "jo%"
    * </p>
    * <p>
    * E.g. "jo?son"             ==> "jo_son"
    * </p>
    * <p>
    * E.g. "jo\*"               ==> "jo\*"     
    * </p>
    * <p>
    * E.g. "jo\\*"              ==> "jo\\%"
    * </p>
    * <p>
    * E.g. "abc%def_20ghi"      ==> "abc\%def\_20ghi"
    * </p>   
    * <p>
    * E.g. "abc\%def\_20ghi"    ==> "abc\%def\_20ghi"
    * </p>
    * <p>
    * E.g. "DOMAIN\\USER"       ==> "DOMAIN\\USER"
    * </p>
    * 
    * @param aText Text to be converted into XMQL style.
    * @return If aText is null, null is returned. Conversion string.
    */
   public static final String asbToXMQLWildcards(final String aText)
   {
      if (aText == null)
      {
         return null;
      }

      // Result is built fresh; the input string is only read, so a null-free empty input yields
      // "".
      StringBuffer res = new StringBuffer("");

      char[] c = aText.toCharArray();
      for (int i = 0; i < c.length; i++)
      {
         if (c[i] != Args.ASB_WILDCARD_SINGLE &&
             c[i] != Args.ASB_WILDCARD_MULTIPLE &&
             c[i] != Args.XMQL_WILDCARD_SINGLE &&
             c[i] != Args.XMQL_WILDCARD_MULTIPLE)
         {
            res.append(c[i]);
         }
         else
         {
            // we have ? or * or _ or %
            // count the escape characters directly preceding it to find out
            // whether this char is escaped

            int escapeCount = 0;
            // Walks backwards over the run of backslashes directly before the wildcard; e.g. in
            // "jo\\*" the run is 2, so the '*' is live.
            for (int j = i-1; j >= 0; j--)
            {
               if (c[j] == Args.XMQL_ESCAPE)
               {
                  escapeCount++;
               }
               else
               {
                  break;
               }
            }
            // An even run means every backslash pairs with another and escapes nothing here, so
            // the wildcard is unescaped; odd means the last backslash escapes it.
            if (escapeCount % 2 == 0 )
            {
               // even number of escape, 
               // so now we can process wildcard char
               if (c[i] == Args.ASB_WILDCARD_SINGLE)
               {
                  res.append(Args.XMQL_WILDCARD_SINGLE);
               }
               else if (c[i] == Args.ASB_WILDCARD_MULTIPLE)
               {
                  res.append(Args.XMQL_WILDCARD_MULTIPLE);
               }
               else if (c[i] == Args.XMQL_WILDCARD_SINGLE)
               {
                  // A literal '_' in ASB text must not act as an XMQL wildcard, so it gets an
                  // escape; "a_b" becomes "a\_b".
                  res.append(Args.XMQL_ESCAPE).append(Args.XMQL_WILDCARD_SINGLE);
               }
               else if (c[i] == Args.XMQL_WILDCARD_MULTIPLE)
               {
                  res.append(Args.XMQL_ESCAPE).append(Args.XMQL_WILDCARD_MULTIPLE);
               }
             }
             else
            {
               // odd number of escape, so this character is the escaped character
               res.append(c[i]);
            }
         }
      }
      return res.toString();
   }

   /**
    * Escape quotes in the given string. The escape chracter used is: backslash "\".
    * 
    * @param escapeString The string to have quotes escaped.
    * @return If <code>escapeString</code> is <code>null</code>, <code>null</code> <br/>
    *         be returned. Otherwise, a text representation of <br/>
    *         <code>escapeString</code> with quotes escaped.
    */
   public static final String escapeQuotes(final String escapeString)
   {
      if (escapeString == null)
      {
         return null;
      }

      StringBuffer sbTemp = new StringBuffer();
      char[] c = escapeString.toCharArray();
      for (int i = 0; i < c.length; i++)
      {
         if (c[i] == '"' || c[i] == '\'')
         {
            // Each quote becomes two characters, so the output grows by one per quote; backslashes
            // already present are not doubled.
            sbTemp.append('\\').append(c[i]);
         }
         else
         {
            sbTemp.append(c[i]);
         }
      }
      return sbTemp.toString();
   }

   /**
    * Perform the required wildcard tranformations. For like pattern: Convert any '*' or '?' to '%'
    * or '_' and escape any '%' or '_'. Otherwise remove only escapes that are preceeding: '*' and '?'.
    * Any extra or unecessary escapes are kept as is. For non-like pattern: Remove escapes preceeding
    * any character.
    * 
    * @param bLikePattern True if like pattern, otherwise false.
    * @param text The text to work on. If <code>text</code> is null or a single escape, null is returned.
    * @return Conversion string.
    */
   public static final String convertWildcard(boolean bLikePattern, String text)
   {
      // A lone backslash escapes nothing, so it is treated as having no pattern at all and null is
      // returned.
      if (text == null || text.equals("\\"))
      {
         return null;
      }

      char[] c = text.toCharArray();
      // Capacity of twice the input covers the worst case where every '%' or '_' gains an escape.
      StringBuffer sbTemp = new StringBuffer(2 * c.length);
      // Counts consecutive backslashes seen so far; every non-backslash character resets it to 0.
      int escapeCount = 0;
      for (int i = 0; i < c.length; i++)
      {
         if (bLikePattern)
         {
            // is LIKE pattern
            if (c[i] == '\\')
            {
               // now we may have
               // 1. a number of escape character at end of the line
               // 2. escape preceding a non-wildcard character
               // 3. an escape character(s) preceding a wildcard character
               // check next character
               escapeCount++;
               // A trailing run of backslashes escapes nothing after it; only the even-numbered
               // ones are kept, so "ab\\\\" keeps two of four... each even step appends one.
               if (i == c.length - 1)
               {
                  if (escapeCount % 2 == 0)
                  {
                     // last character was an escape character and number of escape characters is event
                     // append escape character if escape is even
                     // if odd, it is escaping something, and that something is at end of line
                     sbTemp.append(c[i]);
                  }
               }
               else
               {
                  // When more backslashes follow, this one is copied now and parity is decided by
                  // the last one in the run.
                  if (c[i+1] != '\\')
                  {
                     // next character is not escape character
                     // append escape character if escape is even or event
                     // if odd, it is escaping something afterwards
                     if (escapeCount % 2 == 0)
                     {
                        sbTemp.append(c[i]);
                     }
                  }
                  else
                  {
                     // next character is escape character, append and continue
                     sbTemp.append(c[i]);
                  }
               }
            }
            else
            {
               if (c[i] == '*' || c[i] == '?')
               {
                  // An odd run escapes this ASB wildcard, so it stays literal; the escape before
                  // it was not appended.
                  if (escapeCount % 2 == 1)
                  {
                     sbTemp.append(c[i]);
                  }
                  else if (c[i] == '*')
                  {
                     sbTemp.append('%');
                  }
                  else
                  {
                     sbTemp.append('_');
                  }
                  escapeCount = 0;
               }
               else if (c[i] == '%' || c[i] == '_')
               {
                  // Literal '%' and '_' are always escaped in a LIKE pattern, whatever escapes
                  // preceded them.
                  sbTemp.append('\\').append(c[i]);
                  escapeCount = 0;
               }
               else
               {
                  sbTemp.append(c[i]);
                  escapeCount = 0;
               }
            }
         }
         else
         {
            if (c[i] == '\\')
            {
               escapeCount++;
               // Outside LIKE, each pair of backslashes collapses to one and a single escape is
               // dropped; "a\\b" becomes "a\b", "a\b" becomes "ab".
               if (escapeCount % 2 == 0)
               {
                  // last character was an escape character and number of escape characters is event
                  // append escape character if escape is even
                  // if odd, it is escaping something, since this is not LIKE pattern search, we remove the escape char
                  sbTemp.append(c[i]);
               }
            }
            else
            {
            sbTemp.append(c[i]);
            escapeCount = 0;
         }
      }
      }
      return sbTemp.toString();
   }

   /**
    * Convert any characters that would break the XMQL scanner. 
    * Exception: <code>XMQL_WILDCARD_SINGLE</code> and <code>XMQL_WILDCARD_MULTIPLE</code> 
    * are not processed in this method.
    * 
    * @param text The text to work on. If <code>text</code> is null, null is returned.
    * @return Conversion string.
    */
   public static final String convertToXMQL(final String text)
   {
      if (text == null)
      {
         return null;
      }

      char[] c = text.toCharArray();
      StringBuffer sbTemp = new StringBuffer(2 * c.length);
      for (int i = 0; i < c.length; i++)
      {
         if (c[i] == '"' || 
             c[i] == '\'' || 
             c[i] == '\\')
         {
            // Backslash is escaped too, so an existing escape cannot combine with a following
            // quote to break the XMQL string.
            sbTemp.append('\\').append(c[i]);
         }
         else
         {
            sbTemp.append(c[i]);
         }
      }
      return sbTemp.toString();
   }

   /**
    * Converts specified <code>List</code> into <code>String</code> that can be passed as
    * argument to XMQL <code>IN</code> expression.
    * 
    * @param objects Collection of <code>Object</code>'s.
    * @return If <code>objects</code> is empty, return <code>"()"</code>.
    */
   public static String toXMQLInArg(List<Object> objects)
   {
      // Throws NullPointerException for a null list, unlike the array overload which returns "()".
      return toXMQLInArg(objects.toArray());
   }

   /**
    * Converts specified <code>Object[]</code> into <code>String</code>
    * that can be passed as argument to XMQL <code>IN</code> expression.
    * <code>null</code> elements are skipped.
    * 
    * @param objects Array of <code>Object</code>'s.
    * @return If <code>objects</code> is <code>null</code> or empty, return "()".
    */
   public static String toXMQLInArg(Object[] objects)
   {
      StringBuffer sb = new StringBuffer("(");
      if (objects != null && objects.length > 0)
      {
         boolean firstOneAdded = false;
         for (int idx = 0; idx < objects.length; ++idx)
         {
            // Null elements are skipped and firstOneAdded keeps commas correct when the first
            // entries are null, e.g. {null,"a"} gives ("a").
            if (objects[idx] != null)
            {
               if (firstOneAdded)
               {
                  sb.append(",");
               }
               sb.append("\"");
               // Values are quoted, so quotes and backslashes inside them must be escaped by
               // convertToXMQL.
               sb.append(Args.convertToXMQL(objects[idx].toString()));
               sb.append("\"");
               firstOneAdded = true;
            }
         }
      }

      sb.append(")");
      return sb.toString();
   }
   
  
   /**
    * Verifies if an array is empty or contains all null elements of the type String <br/>
    * 
    * @param entity Array value
    * @return If <code>entity</code> is an empty array or an array with all null elements of <br/>
    *         DataType String, return <code>true</code>. If <code>entity</code> is <code>null</code> <br/>
    *         or has a non-null element, return <code>false</code>.
    */
   public static boolean checkEmptySetArray(String[] entity)
   {
      int count = 0;
      
      // A null array is not treated as empty and returns false.
      if( entity != null )
      {
         if ( entity.length == 0 )   
         {
            return true;
         }
         
         for (int i = 0; i < entity.length; i++)
         {
            if(entity[i] == null)
            {
               count ++;
            }
         }
         
         // Only true when every element is null; one non-null entry makes the array non-empty.
         if ( entity.length == count )
         {
            return true;
         }
         
      }
      
      return false;
   }

   /**
    * Converts specified <code>int[]</code> into <code>String</code> that can be passed as
    * argument to XMQL <code>IN</code> expression.
    * 
    * @param ints Array of ints.
    * @return <code>String</code> for use as <code>IN</code> expression; "()" for <code>null</code>
    *         or empty input array.
    */
   public static String toXMQLInArg(int[] ints)
   {
      StringBuffer sb = new StringBuffer("(");
      if (ints != null && ints.length > 0)
      {
         boolean firstOneAdded = false;
         for (int idx = 0; idx < ints.length; ++idx)
         {
            if (firstOneAdded)
            {
               sb.append(",");
            }
            // Ints need no quoting or escaping, so they are written bare, e.g. {1,2} gives (1,2).
            sb.append(ints[idx]);
            firstOneAdded = true;
         }
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Private constructor. Does nothing.
    */
   private Args()
   {}
}
