package com.ibm.iis.isf.util.common;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class is a collection of utility methods for manipulating arrays of objects.
 */
public class ArrayUtil
{
   // ===========================================
   //  Type definitions
   // ===========================================
   private static final String EQUALS = "=";


   // =================================
   //  Class methods
   // =================================
   /**
    * This method takes an Object[] and converts it into a string delimited by the specified
    * delimeter.  The toString() method is called on every element in the array.
    * 
    * @param objArray The object to convert into an string.
    * @param delimiter The delimeter to use while creating the string.
    * @return The string representation of the delimited array.
    * 
    * Method returns "" for empty input array.
    */
   public static String toString(Object[] objArray, String delimiter)
   {
      StringBuffer sb = new StringBuffer();
      // A null array throws NullPointerException; the last element is appended after the loop so
      // no trailing delimiter is added.
      if ( objArray.length > 0 )
      {
         for ( int i = 0; i < objArray.length - 1; i++ )
         {
            // A null element before the last throws NullPointerException, while a null last
            // element is appended as "null".
            sb.append( objArray[i].toString() ).append( delimiter );
         }
         sb.append( objArray[objArray.length - 1] );
      }

      return sb.toString();
   }


   /**
    * This method takes a String[] and converts it into a string delimited by the specified
    * delimeter.
    * 
    * @param strArray The string to convert into an string.
    * @param delimiter The delimeter to use while creating the string.
    * @return The string representation of the delimited array.
    * 
    * Method returns "" for empty input array.
    */
   public static String toString(String[] strArray, String delimiter)
   {
      StringBuffer sb = new StringBuffer();
      if ( strArray.length > 0 )
      {
         for ( int i = 0; i < strArray.length - 1; i++ )
         {
            sb.append( strArray[i] ).append( delimiter );
         }
         sb.append( strArray[strArray.length - 1] );
      }

      return sb.toString();
   }


   /**
    * This method takes an URL[] and converts it into a string delimited by the specified
    * delimeter.  URLs whose file does not exist are left out.
    * The absolute path of the decoded file of every URL element in the array is used.
    * 
    * @param urlArray The target URL list to convert into an string.
    * @param delimiter The delimeter to use while creating the string.
    * @return The string representation of the delimited array.
    * @throws UnsupportedEncodingException if the UTF-8 encoding is not supported.
    * 
    * Method returns "" for empty input array.
    */
   public static String toString(URL[] urlArray, String delimiter)
      throws UnsupportedEncodingException
   {
      StringBuffer targetSB = new StringBuffer();
      StringBuffer nonExistentFiles = new StringBuffer();
      File aTargetFile = null;
      if ( urlArray.length > 0 )
      {
         for ( int i = 0; i < urlArray.length - 1; i++ )
         {
            // URL file parts are percent-encoded, so they are decoded with UTF-8 before being used
            // as a path; "%20" becomes a space.
            String path = ClassUtil.decodeURLPath(urlArray[i].getFile());
            aTargetFile = new File( path );

            // Missing files are collected separately and never returned, so they are simply left
            // out of the result.
            if ( !aTargetFile.exists() )
            {
            	nonExistentFiles.append( aTargetFile.getAbsolutePath() ).append( delimiter );
            }
            else
            {
               targetSB.append( aTargetFile.getAbsolutePath() ).append( delimiter );
            }
         }

         String path = ClassUtil.decodeURLPath(urlArray[urlArray.length - 1].getFile());
         aTargetFile = new File( path );
         // If the last file is missing but earlier ones exist, the result ends with a trailing
         // delimiter.
         if ( !aTargetFile.exists() )
         {
        	 nonExistentFiles.append( aTargetFile.getAbsolutePath() );
         }
         else
         {
            targetSB.append( aTargetFile.getAbsolutePath() );
         }
      }

      return targetSB.toString();
   }


   /**
    * This method takes an File[] and converts it into a string delimited by the specified
    * delimeter.  Files that do not exist are left out.
    * The getAbsolutePath() method is used on every File element in the array.
    * 
    * @param fileArray The target File list to convert into an string.
    * @param delimiter The delimeter to use while creating the string.
    * @return The string representation of the delimited array.
    * 
    * Method returns "" for empty input array.
    */
   public static String toString(File[] fileArray, String delimiter)
   {
      StringBuffer targetSB = new StringBuffer();
      StringBuffer nonExistentFiles = new StringBuffer();
      File aTargetFile = null;
      if ( fileArray.length > 0 )
      {
         for ( int i = 0; i < fileArray.length - 1; i++ )
         {
            aTargetFile = fileArray[i];
            if ( !aTargetFile.exists() )
            {
            	nonExistentFiles.append( aTargetFile.getAbsolutePath() ).append( delimiter );
            }
            else
            {
               targetSB.append( aTargetFile.getAbsolutePath() ).append( delimiter );
            }
         }

         aTargetFile = fileArray[fileArray.length - 1];
         // As in the URL variant, a missing last file leaves the previous delimiter at the end.
         if ( !aTargetFile.exists() )
         {
        	 nonExistentFiles.append( aTargetFile.getAbsolutePath() );
         }
         else
         {
            targetSB.append( aTargetFile.getAbsolutePath() );
         }
      }

      return targetSB.toString();
   }


   /**
    * This method takes an <code>List</code> and converts it into a string delimited by the specified
    * delimeter. The <code>toString()</code> method is called on every <code>Object</code> in the
    * <code>List</code>.
    * 
    * @param list The target list to convert into an string.
    * @param delimiter The delimeter to use while creating the string.
    * @return The string representation of the delimited array.
    * 
    * Method returns "" for empty input <code>List</code>.
    */
   public static String toString(List<Object> list, String delimiter)
   {
      StringBuffer sb = new StringBuffer();
      for (Iterator<Object> iter = list.iterator(); iter.hasNext();)
      {
         sb.append(iter.next().toString()).append(delimiter);
      }

      // Create a substring if there is at least one entry
      if ( list.size() > 0 && sb.substring( sb.length()-delimiter.length(),
         sb.length() ).equals( delimiter ) )
      {
         return sb.substring( 0, sb.length()-delimiter.length() );
      }

      return sb.toString();
   }


   /**
    * This method takes an <code>Map</code> and converts it into a string delimited by the specified
    * delimeter. Each entry is written as name=value; the <code>toString()</code> method is called
    * on every non-null value in the <code>Map</code>.
    * 
    * @param map The target map to convert into an string.
    * @param delimiter The delimeter to use while creating the string.
    * @return The string representation of the delimited array.
    * 
    * Method returns "" for empty input <code>Map</code>.
    */
   public static String toString(Map<String,?> map, String delimiter)
   {
      StringBuffer sb = new StringBuffer();
      String name = null;
      for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext();)
      {
         name = iter.next();
         sb.append(name).append( EQUALS );

         // Null values are written as the text "null", so "a=null" cannot be told apart from a
         // value of "null".
         if ( map.get(name) != null )
         {
            sb.append(map.get(name).toString());
         }
         else
         {
            sb.append("null");
         }
         sb.append(delimiter);
      }

      // Create a substring if there is at least one entry
      if ( map.size() > 0 && sb.substring( sb.length()-delimiter.length(),
         sb.length() ).equals( delimiter ) )
      {
         return sb.substring( 0, sb.length()-delimiter.length() );
      }

      return sb.toString();
   }


   /**
    * This method parses a deliminated string into a String[] for each of the sequences of non-deliminator characters.
    * 
    * @param str The delimited String.
    * @param delimiter The delimiter.
    * 
    * @return The String[] of non-deliminator character sequences of that corresponds to the specified delimited String.
    * 
    * Method returns an empty String array for empty input string.
    */
   public static String[] toArray(String str, String delimiter)
   {
      // StringTokenizer treats each character of delimiter as a separator and skips empty tokens,
      // so "a,,b" gives two entries.
      StringTokenizer st = new StringTokenizer( str, delimiter );
      String[] strArray = new String[ st.countTokens() ];

      for ( int i = 0; i < strArray.length; i++ )
      {
         strArray[i] = st.nextToken();
      }
      return strArray;
   }

     
   /**
    * Finds whether the given element is contained in the array.
    *
    * @param array The array to find element in.
    * @param x The element to find.
    * @return <code>true</code> if an occurrence of the given element is found.
    * 
    * Method returns <code>false</code> for empty input array.
    */
   public static boolean contains(Object[] array, Object x )
   {
      for (int i = 0; i < array.length; i++)
      {
          // x must not be null; null array entries are fine since equals receives them as its
          // argument.
          if (x.equals(array[i] ))
              return true;
      }
      return false;
   }


   /**
    * This method takes an Object[] and converts it into a String[] with reflection.
    * The resulting String[] is comprised of the values returned by the specified
    * bean method, i.e., String getXXX(), for each element of the specified Object[].
    *
    * @param objectArray The object array to convert.
    * @param classObject The Class object for which the specified method is a member.
    * @param beanMethodName The name of the no-argument method to invoke. 
    * @return A String[] of the values returned by beanMethodName.
    * @throws NoSuchMethodException If a matching method is not found.
    * @throws IllegalAccessException If this Method object is enforcing Java language access control
    *                                and the underlying method is inaccessible.
    * @throws InvocationTargetException If the underlying method throws an exception.
    * 
    * Method returns an empty String array for empty input <code>Object</code> array.
    */
   public static String[] convertIntoStringArray(Object[] objectArray, Class<?> classObject, String beanMethodName)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
   {
      Method beanMethod = classObject.getMethod(beanMethodName);
      ArrayList<String> arrayList = new ArrayList<String>();
   	  for (int i=0; i < objectArray.length; i++)
      {
         // Each result must be a String or null, otherwise the cast throws ClassCastException.
         arrayList.add( (String)beanMethod.invoke(objectArray[i]) );
      }
      return arrayList.toArray(new String[0]);				
   }


   /**
    * This method takes a Map and converts it into a String[]. The resulting String[] is comprised of
    * the entries in the specified Map. 
    *
    * @param map The specified Map.
    * 
    * @return A String[] representing the Map. Each String follows the convention: <key/>=<value/> per
    * entry in the Map.
    * 
    * Method returns an empty String array for empty input Map.
    */
   public static String[] convertIntoStringArray(Map<String,String> map )
   {
      ArrayList<String> strList = new ArrayList<String>( map.size() );
      String key = null;
      StringBuffer sb = null;
      for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext();)
      {
         key = iter.next();
         sb = new StringBuffer( key ).append( EQUALS );

         // A null value yields "key=" with nothing after the sign.
         if ( map.get(key) != null )
         {
            sb.append( map.get(key) );
         }

         strList.add( sb.toString() );
      }

      return strList.toArray( new String[ strList.size() ] );
   }


   /**
    * This method takes a String[] and converts it into a Map. The resulting Map is comprised of
    * the values in the specified String[].
    * String[] entries should follow same convention as above.
    * 
    * @param strArray The specified String[].
    * @return A Map representing the String[]. The String[] follows the convention: <key/>=<value/> per
    * entry.
    */
   public static Map<String,String> convertIntoMap(String[] strArray )
   {
      HashMap<String,String> map = new HashMap<String,String>();
      StringTokenizer st = null;
      for (int i=0; i < strArray.length; i++)
      {
         st = new StringTokenizer( strArray[i], EQUALS );
         // Tokens are split on '=', so "a=b=c" gives three tokens and is rejected, and "a=" or "a"
         // gives one token and a null value.
         if ( st.countTokens() == 2 )
         {
            map.put( st.nextToken(), st.nextToken() );
         }
         else if ( st.countTokens() == 1 )
         {
            map.put( st.nextToken(), null );
         }
         else
         {
            throw new java.lang.IllegalArgumentException(
                  Strings_Core.E_CONVERT_INTO_MAP.getText( strArray[i] ) );
         }
      }

      return map;
   }   


   /**
    * This method takes a String[][] and converts it into a Map. The resulting Map is comprised of
    * the values in the specified String[][]. Rows with a null or empty key or value are skipped.
    * 
    * @param strArray The specified String[][].
    * @return A Map representing the String[][]. Each row holds the key at index 0 and the value at index 1.
    */
   public static Map<String,String> convertIntoMap(String[][] strArray )
   {
      HashMap<String,String> map = new HashMap<String,String>();
      
      for ( int row = 0; row < strArray.length; row++ )
      {
         // Each row needs at least two columns, otherwise ArrayIndexOutOfBoundsException is
         // thrown.
         if ( strArray[row][0] != null &&
              strArray[row][1] != null &&
              !strArray[row][0].equals("") &&
              !strArray[row][1].equals("") )
         {
            map.put( strArray[row][0], strArray[row][1] );
         }
      }

      return map;
   }   


   /**
    * This method returns a List of Objects that whose bean method matches the specifed return value.
    *
    * @param objectArray The object array of objects to pick.
    * @param classObject The Class object for which the specified method is a member.
    * @param beanMethodName The name of the no-argument method to invoke. 
    * @param expectedReturn The expected return value of the method.
    * @return A List of Objects where beanMethodName value equals expectedReturn.
    * @throws NoSuchMethodException If a matching method is not found.
    * @throws IllegalAccessException If this Method object is enforcing Java language access control
    *                                and the underlying method is inaccessible.
    * @throws InvocationTargetException If the underlying method throws an exception.
    * 
    * Method returns an empty <code>List</code> for empty input <code>Object</code> array.
    */
   public static List<Object> pickObjects(Object[] objectArray, Class<?> classObject, String beanMethodName, Object expectedReturn)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
   {
      ArrayList<Object> newObjectList = new ArrayList<Object>();
         
      Method beanMethod = classObject.getMethod(beanMethodName);
      Object returnValue = null;
   	  for (int i=0; i < objectArray.length; i++)
      {
         returnValue = beanMethod.invoke(objectArray[i]);

         // A method returning null throws NullPointerException here; expectedReturn may be null
         // without matching anything.
         if ( returnValue.equals(expectedReturn) )
         {
            newObjectList.add(objectArray[i]);
         }
      }
      
      return newObjectList;
   }


   /**
    * This method uses the <code>equals()</code> method to find the specified <code>Object</code> in
    * the input Object[]. Removal is done on a copy; the input array is not changed.
    *
    * @param objArray The object array to search.
    * @param object <code>Object</code> to remove.
    * @return <code>true</code> if object is found in array.
    * 
    * Method returns "<code>false</code>" for empty input <code>Object</code> array.
    */
   public static boolean removeElementsFromArray(Object[] objArray, Object object)
   {
      // Works on a copy, so the removal never affects objArray; only the found/not-found result is
      // visible.
      ArrayList<Object> arrayList = new ArrayList<Object>( Arrays.asList( objArray ) );

      int index = arrayList.indexOf( object );
      if (index >= 0)
      {
         arrayList.remove(index);
         return true;
      }

      return false;
   }


   /**
    * This method uses the <code>equals()</code> method to find all occurrences of the specified
    * <code>Object</code> in the input Object[]. Removal is done on a copy; the input array is not changed.
    *
    * @param objArray The object array to search.
    * @param object <code>Object</code> to remove.
    * @return <code>true</code> if one or more objects were found in array.
    * 
    * Method returns "<code>false</code>" for empty input <code>Object</code> array.
    */
   public static boolean removeAllElementsFromArray(Object[] objArray, Object object)
   {
      ArrayList<Object> arrayList = new ArrayList<Object>( Arrays.asList( objArray ) );

      int index = 0;
      boolean foundAtLeastOne = false;
      // Searches again from the start after each removal until no equal element remains.
      while( (index = arrayList.indexOf( object )) >= 0 )
      {
         arrayList.remove(index);
         foundAtLeastOne = true;
      }

      return foundAtLeastOne;
   }


   /**
    * This method inserts the specified <code>Object</code> into a copy of the Object[] at specified index.
    * If the index is out of range then the object is placed at the end.
    *
    * @param objArray The original object array.
    * @param object Object to insert.
    * @param entryNumber The index at which the specified element has to be placed in array.
    * @return <code>List</code> containing original array entries plus the new entry.
    */
   public static List<Object> addToArray(Object[] objArray, Object object, int entryNumber)
   {
      return addToArray( objArray, new Object[]{object}, entryNumber );
   }


   /**
    * This method inserts the specified <code>Object[]</code> into a copy of the original Object[] at
    * specified index. If the index is out of range then the objects are placed at the end.
    *
    * @param objArray The original object array.
    * @param objArrayToInsert Object[] to insert.
    * @param entryNumber The index at which the specified elements has to be placed in array.
    * @return <code>List</code> containing all original array entries plus new entries.
    */
   public static List<Object> addToArray(Object[] objArray, Object[] objArrayToInsert, int entryNumber)
   {
      ArrayList<Object> arrayList = new ArrayList<Object>( Arrays.asList( objArray ) );

      Collection<Object> objectCollection = Arrays.asList( objArrayToInsert );
      // An index of size() appends at the end; negative or larger indexes also append instead of
      // throwing.
      if (entryNumber >= 0 && entryNumber <= arrayList.size() )
      {
         arrayList.addAll( entryNumber, objectCollection);
      }
      else
      {
         arrayList.addAll(objectCollection);
      }

      return arrayList;
   }


   /**
    * Converts a name value pairs string, delimited by commas, values and names delimited by '=' sign into
    * a Map name value pairs. It supports any delimiting character. If multiple delimiting characters are
    * used, they are treated as single character. The delimiter should not be the '=' sign.
    * 
    * Format of the name value pairs supported:
    * 
    *    "group1=1,group2=2,group3=3"
    *     
    * Using delimiter ';', the String format would appear:
    *    "group1=1;group2=2;group3=3"
    * 
    * If the String is empty then empty Map is returned.
    * 
    * @param str The String of comma delimted name/value pairs.
    * @param delimiter The delimiter of each name/value pair in String str.
    * @return A <code>Map</code> of string name value pairs.
    * @throws SOAException If there are any parsing errors; a token does not split into exactly 2 elements.
    */
   public static Map<String,String> parseNameValuePairs(String str, String delimiter)
      throws SOAException
   {
      StringTokenizer st = new StringTokenizer( str, delimiter );
      HashMap<String,String> nameValues = new HashMap<String,String>();
      
      String token = null;
      StringTokenizer subTokenizer = null;
      while( st.hasMoreTokens() )
      {
         token = st.nextToken();

         subTokenizer = new StringTokenizer( token, EQUALS );

         // Each pair must split into exactly a name and a value; "a=" or "a=b=c" raises
         // SOAException for the whole string.
         if ( subTokenizer.countTokens() != 2 )
         {
            throw new SOAException( Strings_Core.E_PARSING_NAME_VALUE_PAIRS_STRING.getText( new Object[]{str} ) );
         }

         nameValues.put( subTokenizer.nextToken(),
                         subTokenizer.nextToken() );
      }

      return nameValues;
   }

   

   /**
    * Determines if any elements in an Object array are <code>null</code>. Method will
    * return <code>true</code> if array is <code>null</code>.
    *
    * @param objects The objects to check for <code>null</code> elements.
    * @return <code>true</code if at least one element in the Object array is <code>null</code>;
    *         <code>false</code> if no elements are <code>null</code> or the array is empty.
    *          <code>true</code> if method is passed <code>null</code>.
    */
   public static boolean containsNulls(Object[] objects)
   {
      // Starts true so a null array reports true; it is reset only when an array is given.
      boolean nullFound = true;
      if ( objects != null )
      {
         nullFound = false;
         for ( int i = 0; i < objects.length; i++ )
         {
            if ( objects[i] == null )
            {	
               nullFound = true;
               break;
            }
         }
      }
      return nullFound;
   }
   
   
      
   // =================================
   //  Main Method
   // =================================
   public static void main(String[] args) throws Exception
   {
      Map<String,String> map = new HashMap<String,String>();
      map.put( "SOA", "IsGreat" );
      map.put( "name", "Sample" );
      map.put( "team", "reston" );

      // Round trip: the map is written with args[0] as delimiter and parsed back with the same
      // delimiter.
      String string = toString( map, args[0] );
      System.out.println( string );

      map = parseNameValuePairs( string, args[0] );

      System.out.println( toString(map, args[0]) );
   }
}
