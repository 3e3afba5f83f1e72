package com.ibm.iis.isf.reporting.uds.util;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.parameter.ElapsedPeriodType;
import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EPackage;

/**
 * <p> 
 * This class is the parser for UDS queries. It parses the query and returns the query in the format that can be 
 * passed to the XMETA repository.
 * 
 */
public final class UDSQueryParser
{
    
    
    // Parser - for Functions that act on a complete object Example. count(foo), class(foo), rid(foo)
    private static String[] forObjectFunctions="count\\([\\p{Graph}&&[^\\)\\(]]+\\)\\s*,*|rid\\([\\p{Graph}&&[^\\)\\(]]+\\)\\s*,*|class\\([\\p{Graph}&&[^\\)\\(]]+\\)\\s*,*|package\\([\\p{Graph}&&[^\\)(]]+\\)\\s*,*|container\\([\\p{Graph}&&[^\\)(]]+\\)\\s*,*".split("\\|");
    /**
     * Parallel to forObjectFunctions and sqlTypesForObjectfunctions: entry i of each describes the
     * same function, so all three must keep one order and length.
     */
    private static String[] helperForObjectFunction="count(|rid(|class(|package(|container(".split("\\|");
    /**
     * count yields INTEGER; rid, class, package and container yield VARCHAR.
     */
    private static int[] sqlTypesForObjectfunctions={Types.INTEGER,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR};
    
    // Parser - for Functions that act on the attributes of an object, Example. length(@foo.bar)
    private static String[] xmqlFunctions="length\\(\\p{Graph}+\\)|lower\\(\\p{Graph}+\\)|avg\\(\\p{Graph}+\\)".split("\\|");
    
    // Parser - unwanted tokens; To be removed from query before parsing
    private static String[] unwantedTokens={"distinct","\\s+left\\s+outer\\s+join|\\s+left\\s+inner\\s+join|\\s+right\\s+outer\\s+join|\\s+right\\s+inner\\s+join|\\s+outer\\s+join|\\s+inner\\s+join"};
    /**
     * Parallel to unwantedTokens: "distinct" is deleted and any join phrase becomes a comma.
     */
    private static String[] literalsForUnwantedTokens={"",","};
    
    // Parser - Tokens through which a query truncates itself
    private static String[] truncateDelimiters={"where","group\\s+by","order\\s+by"};
    
    private UDSQueryParser()
    {
    }
    
    /**
     * Returns the string within parentheses of the given string
     */
    private static String getDataInFunction(String attributeToken)
    {
        // Returns the text between the first "(" and the first ")", e.g. "count(a)" gives "a".
        // Nested parentheses are cut at the inner ")", and a missing ")" throws
        // StringIndexOutOfBoundsException.
        return attributeToken.substring(attributeToken.indexOf("(")+1,attributeToken.indexOf(")"));
    }
    
    /**
     * This function  gets the association of the main class of a given model query.
     * For example, Account a in Account->dsOwners a, Account->dsOwners b, Account->dataStages c.
     * This query's main class is Account. After calling this function on this query, the Account alias possesses 
     * all the associations and their aliases.
     * 
     * This function changes maps all associations in the given query to the main class. the alias of the 
     * mainclass possesses all associations like:
     *  Account->dsOwners a, Account->dsOwners b, Account->dataStages c.
     *  The other aliases also possess associations
     *  Account->dsOwners a::b, Account->dataStages b::c
     */
    private static HashMap buildAssocFromMainClass(String mainClassAlias,String fromClause)
    {
        String mainAlias=null;
        // Collapsing whitespace lets the single-space splits below work.
        fromClause=fromClause.replaceAll("\\s+"," "); // Remove all extra spaces
        // For distinguishing present from absent of additional entries
        int checkForExtra=fromClause.indexOf(",");
        // A clause with only the main entry gives null, not an empty map.
        if(checkForExtra==-1)
            return null;
        String frmTokenAlias="";
        String frmTokenAssociation="";
        fromClause=fromClause.substring(checkForExtra+1).trim(); // Skip main object entry; we deal in additional entries
        String[] frmTokens= fromClause.split(",");
        int noOfAssociationsInQuery =frmTokens.length;
        // Place the following associations in a map
        String nestedAssociations[][] = new String[noOfAssociationsInQuery][2];
        HashMap mappedAssociations= new HashMap();
        for(int i=0;i<noOfAssociationsInQuery ;i++)
        {
            frmTokens[i]=frmTokens[i].trim();
            // Each entry must read "alias in owner->association" with a lower-case " in ". The
            // alias is the text before the first space.
            frmTokenAlias=frmTokens[i].substring(0,frmTokens[i].indexOf(" "));
            String[] tempBuffer= frmTokens[i].split(" in ",2);
            frmTokenAssociation=tempBuffer[1].trim();
            mappedAssociations.put(frmTokenAlias,frmTokenAssociation);
            nestedAssociations[i][0]=frmTokenAlias;
            nestedAssociations[i][1]=frmTokenAssociation;
        }

        String associationTobeAdded=null;
        HashMap finalMap=new HashMap();
        for(int i=0;i<noOfAssociationsInQuery ;i++)
        {
            // The left side of the first "->" is the owner alias.
            String[] tempBuffer=nestedAssociations[i][1].split("->",2);
            mainAlias= tempBuffer[0].trim();
            // Prefixes the owner's own path until the owner is the main alias (compared
            // case-insensitively). E.g. with main alias a, "b in a->x" and "c in b->y" map c to
            // "a->x->y". Every owner must lead back to mainClassAlias through aliases declared in
            // this clause; the loop has no other exit.
            while(!mainAlias.equalsIgnoreCase(mainClassAlias))
            {
                    associationTobeAdded=(String) mappedAssociations.get(mainAlias);
                    nestedAssociations[i][1]=associationTobeAdded+"->"+tempBuffer[1].trim();
                    tempBuffer=associationTobeAdded.split("->",2); 
                    mainAlias=tempBuffer[0];
            }
            // A repeated alias keeps its last entry.
            finalMap.put(nestedAssociations[i][0],nestedAssociations[i][1]);
        }
        return finalMap; 
    }
    
    /**
     * This function gets the datatype for the selected fields in a query, passing 0 as the number of rids.
     */
    private static String[][] getFieldTypeArray(EPackage[] modelPackage, String[][] tableFieldsArray, String[][] fieldTypeArray) throws ReportingException
    {
        return getFieldTypeArray(modelPackage, tableFieldsArray, fieldTypeArray, 0);
    }


    /**
     * Returns an empty field type array.
     */    
    @Deprecated
    private static String[][] getFieldTypeArray(EPackage[] modelPackage, String[][] tableFieldsArray, String[][] fieldTypeArray, int numOfRid) throws ReportingException
    {
        return new String[0][0];
 
    }
    
    /** 
     * This function checks for a null or empty string
     */
    public static boolean isNullOrEmpty(String stringToCheck)
    {
        // Strings of only whitespace also count as empty.
        return stringToCheck==null || stringToCheck.trim().length()==0;
    }
    
    /** This function takes a UDS query and replaces the UDS parameters in the query with actual values (dates and times).
     * For example, an elapsed date time parameter of 45 days is replaced by a date and time that is 45 days ago from the current date and time. 
     */ 
    public static String replaceUDSParameters(String udsParamString, String dateTimeFormat) throws SQLException
    {
        String actualQuery = udsParamString;
        
        // Only the first occurrence's arguments are read; every occurrence later gets the same
        // value.
        int elapsedDateTimeindex = actualQuery.indexOf(UDSParameters.ELAPSED_DATE_TIME);
        int futureDateTimeindex = actualQuery.indexOf(UDSParameters.FUTURE_DATE_TIME);
        boolean rollBack = false;
        // The current-date-time placeholder is replaced only inside this branch, so a query
        // holding it alone is returned unchanged.
        if(elapsedDateTimeindex != -1 || futureDateTimeindex != -1)
        {
            // Get current date and time
            Calendar now = Calendar.getInstance(); 
            int index=0;
            
            // When both placeholders appear, only the elapsed one is computed and replaced.
            if(elapsedDateTimeindex != -1)
            {
                // We have an elapsed date time format here
                index = elapsedDateTimeindex;
                rollBack = true;
            }
            else
            {
                // We have a future date time format here
                index = futureDateTimeindex;
                rollBack = false;
            }
            
            // Check for the parameters to this UDS function and get the date time accordingly
            String temp = actualQuery.substring(index);
            // The arguments in parentheses are space-separated: the count first, then a period
            // name matched against ElapsedPeriodType.
            String[] dateTime = temp.substring(temp.indexOf("(")+1,temp.indexOf(")")).split(" ");
            // NumberFormatException is unchecked and passes through despite the SQLException
            // signature.
            int rollBackByNumber = Integer.parseInt(dateTime[0]); // might throw number format exception
            // Negating the count moves an elapsed period into the past.
            if(rollBack)
                rollBackByNumber = -rollBackByNumber;
            // The UDS param-value for current date and time is replaced first
            actualQuery = actualQuery.replaceAll(UDSParameters.CURRENT_DATE_TIME+"\\([^\\)]*\\)",convertDateTimeToTimeStamp(Utilities.getDateTime(dateTimeFormat, now.getTime().toString())));
            // Calculate the date time and time when the number and type are rolled back or rolled forward
            
            String calculatedDateTime = rollDateTime(now,rollBackByNumber,dateTime[1],dateTimeFormat); 
            
            // rollDateTime has already moved now, which is why the current-time value was
            // substituted before calling it.
            if(rollBack)
                actualQuery = actualQuery.replaceAll(UDSParameters.ELAPSED_DATE_TIME+"\\([^\\)]*\\)",calculatedDateTime);
            else
                actualQuery = actualQuery.replaceAll(UDSParameters.FUTURE_DATE_TIME+"\\([^\\)]*\\)",calculatedDateTime);
        }                
        return actualQuery;
    }
    
    /**
     * This function is a helper to extract the RollBack Type. It also takes out the part of the string that has to be parsed by other functions later(extra query)
     */
    private static String[] getRollBackTypeAndExtraQuery(String token)
    {
        String[] rollBackByTypes = {Constants.UDS_PARAM_YEAR,Constants.UDS_PARAM_MONTH,Constants.UDS_PARAM_WEEK,Constants.UDS_PARAM_DAY,Constants.UDS_PARAM_HOUR};
        String rollBackByType=null;
        String[] returnArray= new String[2];
        // The last matching prefix wins. The token must start with one of these types, or the
        // split below gets null and throws.
        for(int j=0;j<rollBackByTypes.length; j++)
            if(token.startsWith(rollBackByTypes[j]))
                rollBackByType = rollBackByTypes[j];
        // The type is used as a regex; index 1 is the text after its first occurrence.
        String[] rollBackByTypeAndExtraQueryArray = token.split(rollBackByType,2);
        returnArray[0] = rollBackByType;
        returnArray[1] = rollBackByTypeAndExtraQueryArray[1];
        return returnArray;
    }

    /**
     * This function looks for tokens that we have identified as delimiters that can truncate a string. For example, 'Order by' clause truncates a query if found.
     */
    private static String getTruncatedString(String queryString)
    {
        String[] queryStringSplit = null;
        for(int i=0;i<truncateDelimiters.length;i++)
        {
            // This is a case-sensitive regex split that matches anywhere, including inside longer
            // words. A delimiter only at the very end is trimmed but does not end the loop, since
            // split drops trailing empty strings. E.g. "select a where b order by c" gives "select
            // a".
            queryStringSplit= queryString.split(truncateDelimiters[i]);
            queryString=queryStringSplit[0].trim();
            if(queryStringSplit.length>1)
                break;
        }
        return queryString;
                    
    }   
    
    /**
     * This function rolls back/forth the Calendar depending upon the rollback value and returns the new time. This rollBackByNumber is a number of years, months, weeks, days, hours, minutes or seconds in the future or in the past. 
     */
    
    public static String rollDateTime(Calendar now, int rollBackByNumber, String rollingType, String dateTimeFormat) throws SQLException
    {
        // Mutates the caller's Calendar. An unrecognised rollingType leaves it unchanged, so the
        // current time is returned.
        if(rollingType.equalsIgnoreCase(ElapsedPeriodType.YEARS_STR))
            now.add(Calendar.YEAR,rollBackByNumber);
        else if(rollingType.equalsIgnoreCase(ElapsedPeriodType.MONTHS_STR))
            now.add(Calendar.MONTH, rollBackByNumber);
        else if(rollingType.equalsIgnoreCase(ElapsedPeriodType.WEEKS_STR))
            now.add(Calendar.WEEK_OF_YEAR, rollBackByNumber);
        else if(rollingType.equalsIgnoreCase(ElapsedPeriodType.DAYS_STR))
            now.add(Calendar.DAY_OF_YEAR, rollBackByNumber);
        else if(rollingType.equalsIgnoreCase(ElapsedPeriodType.HOURS_STR))
            now.add(Calendar.HOUR, rollBackByNumber);
        else if(rollingType.equalsIgnoreCase(ElapsedPeriodType.MINUTES_STR))
            now.add(Calendar.MINUTE, rollBackByNumber);
        else if(rollingType.equalsIgnoreCase(ElapsedPeriodType.SECONDS_STR))
            now.add(Calendar.SECOND, rollBackByNumber);
        // Date.toString has whole-second precision, so milliseconds are lost before the zero
        // fraction is appended.
        String previousDateTime= Utilities.getDateTime(dateTimeFormat, now.getTime().toString());
        return convertDateTimeToTimeStamp(previousDateTime);
    }

    /**
     * This function converts a date/time to this format - 2003-06-01 14:15:56.000000000 that is acceptable by the XMQL server
     */
    public static String convertDateTimeToTimeStamp(String dateTime)
    {
        // The input must not already carry a fraction, e.g. "2003-06-01 14:15:56" gives
        // "2003-06-01 14:15:56.000000000".
        return dateTime+".000000000";
    }
    
    /** Returns the lower-cased last token before the first "::" in the query, or null if the query has no "::".
     */
    public static String getModelFromQuery(String query)
    {
        // E.g. "select x from Model::Cls" gives "model". The text before "::" must contain a
        // space, or substring(-1) throws.
        int doubleColonIndex=query.indexOf("::");
        String trimmedQuery="";
        if(doubleColonIndex!=-1)
        {
            trimmedQuery=query.substring(0,doubleColonIndex).trim();
            return trimmedQuery.substring(trimmedQuery.lastIndexOf(" ")).trim().toLowerCase(); 
        }
        return null;
    }
    
    
    /**
     * This function removes the tokens that are unwanted and have been declared above
     */
    @Deprecated
    private static String removeUnwantedTokensFromQuery(String mainQuery)
    {
        int doubleColonIndex=mainQuery.indexOf("::");
        String trimmedQuery="";
        if(doubleColonIndex!=-1)
        {
            trimmedQuery=mainQuery.substring(0,doubleColonIndex).trim(); 
            // Removes the model prefix, e.g. "from m::C" becomes "from C".
            mainQuery=trimmedQuery.substring(0,trimmedQuery.lastIndexOf(" "))+" "+mainQuery.substring(doubleColonIndex+2); 
        }

        // remove unwanted keywords and chars from old query, for example, distinct
        for(int i=0;i< unwantedTokens.length;i++)
            mainQuery = mainQuery.replaceAll(unwantedTokens[i],literalsForUnwantedTokens[i]);
        return mainQuery;        
    }
    
    /**
     * This function handles the optional parameters using the where clauses and returns the final parsed query 
     */
    public static String handleOptionalParameters(String query,Map udsParameters) throws ReportingException  
    {       
        // First deal with optional parameters which are within where clauses
        String extraWhereClauseString = extractRequiredWhereClauses(udsParameters);
        if(!isNullOrEmpty(extraWhereClauseString))
        {
            // These lookups are case-sensitive and also match inside string literals.
            int whereIndex = query.indexOf("where");
            int groupByIndex = query.indexOf("group by");
            int orderByIndex = query.indexOf("order by");
            // If the query does not have a where clause, introduce the where keyword there
            if(whereIndex==-1)
            {
                // Drops the first clause's leading operator: " and " is 5 characters, and anything
                // else is assumed to be " or ", which is 4. E.g. " and a = 1 or b = 2" becomes "
                // where a = 1 or b = 2".
                if(extraWhereClauseString.startsWith(" and"))
                    extraWhereClauseString = " where " + extraWhereClauseString.substring(5);
                else
                    extraWhereClauseString = " where " + extraWhereClauseString.substring(4);
            }
            // Clauses go before group by, else before order by, else at the end.
            if(groupByIndex>-1)
                query = frameQuery(query,groupByIndex,extraWhereClauseString);
            else if(orderByIndex>-1)
                query = frameQuery(query,orderByIndex,extraWhereClauseString);
            else 
                query = frameQuery(query,query.length(),extraWhereClauseString);
        }
        
        //Handle Invalid Query with Order By Clause with last token as Order By
        int lastOrderByindex = query.lastIndexOf("order by");
        if(lastOrderByindex != -1)
        {
            // 8 is the length of "order by"; a trailing "order by" with no columns is dropped.
            String testToken = query.substring(lastOrderByindex+8).trim();
            if(UDSQueryParser.isNullOrEmpty(testToken))
                query = query.substring(0,lastOrderByindex).trim();
        }
                
        // Handle Invalid query with trailing comma
        if(query.endsWith(","))
              query = query.substring(0,query.length()-1);
        
        return query.trim();
    }
    
    private static String frameQuery(String query,int index,String extraWhereClause)
    {
        // E.g. inserting " and d" before "order by" in "select a where b order by c" gives "select
        // a where b and d order by c".
        return query.substring(0,index).trim()+extraWhereClause+" "+query.substring(index);
    }
    
    /**
     *  takes the udsParameters of the form query.whereClause.1, query.whereClause.2 and so on and returns the following where clause: 
     *  and where1.<attributeName> = <attributeValue> and/or where2.<attributeName> = <attributeValue>..and/or..whereN.<attributeName> = <attributeValue>        
     */
    private static String extractRequiredWhereClauses(Map udsParameters) throws ReportingException
    {
        // Two-character operators come before their one-character prefixes, so ">=" is not split
        // at ">". " in " and " contains " need a space on each side.
        String valueDelimiter=">=|<=|<>|!=|>|<|=| in | contains ";
        String valueRegex = "[0-9]+|['(]\\p{Print}+[')]|date\\s\"\\S+'|timestamp\\s'\\S+\\s+[0-2][0-9]:[0-5][0-9]:[0-5][0-9].000000000'";
        LinkedHashMap paramsWithValues= new LinkedHashMap();
        // The whole key must match; the unescaped dots match any character.
        String whereClause="query.whereClause.[0-9]+";
        String likeDelimiter=" like ";
        String whereConjugation="query.logicalOperator.";
        Iterator iter;
        String key =null;
        Object conjugation = null;
        String value=null;
        String[] token=null;
        String text=null;
        String testString=null;
        StringBuffer suffixString=null;
        String catchdelimiter=null;
        int whereClauseNumber=0;
        StringBuffer extraWhereClause= new StringBuffer();
        // Clauses are appended in the map's key iteration order.
        iter= udsParameters.keySet().iterator();

        while(iter.hasNext())
        {
            suffixString= new StringBuffer();
            key = iter.next().toString();
            
            // Check if the UDS param matches the format of optional parameters
            if(key.matches(whereClause))
            {
                value=udsParameters.get(key).toString();
                token= value.split(valueDelimiter,2);
                
                // if this token does not contain <,>,=,!,space in, not in... space like
                if(!(token.length == 2 && token[1].trim().length() > 0 && !token[1].trim().matches("\\s*")))
                {
                    token=value.split(likeDelimiter,2);
                    if(token.length==2)
                    {
                        // Drops the first and last character (the quotes), e.g. "'ab%'" gives
                        // "ab%". The right side needs at least two characters.
                        text = token[1].trim().substring(1, token[1].trim().length()-1);
                        if(text.length() > 0 && !text.trim().matches("\\s*"))
                        {
                            text = Args.convertToXMQL(Args.convertWildcard(true, text));

                            // 18 is the length of "query.whereClause.", which leaves the clause
                            // number.
                            whereClauseNumber=Integer.parseInt(key.substring(18));
                            // Each clause needs a "query.logicalOperator.N" entry; a missing one
                            // fails the whole query.
                            conjugation= udsParameters.get(whereConjugation+whereClauseNumber);
                            if(conjugation==null)
                            {
                                ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_GET_LOGICAL_OPERATOR;
                                Object[] parameters = {whereClauseNumber+""};
                                throw new ReportingException(eMessage.getText(parameters));
                            }
                            extraWhereClause.append(" " + conjugation+" "+token[0]+likeDelimiter+"\""+text+"\"");
                        }
                    }

                    // Clauses without a usable like value are skipped silently.
                    continue;
                }

                testString=token[1].trim();
                // Values outside valueRegex are skipped silently.
                if(!testString.matches(valueRegex))
                    continue;
                                
                whereClauseNumber=Integer.parseInt(key.substring(18));
                conjugation= udsParameters.get(whereConjugation+whereClauseNumber);
                if(conjugation==null)
                {
                    ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_GET_LOGICAL_OPERATOR;
                    Object[] parameters = {whereClauseNumber+""};
                    throw new ReportingException(eMessage.getText(parameters));
                }
                if(testString.startsWith("'")&& testString.endsWith("'"))
                {
                    // Recovers the exact operator text: for "name = 'x'" the parts are "name " and
                    // " 'x'", which leaves "=".
                    catchdelimiter=value.substring(token[0].length(), value.length()-token[1].length());
                    suffixString.append(token[0]).append(catchdelimiter)
                         .append(" ");

                    int firstQuoteIndex = testString.indexOf("'");
                    int lastQuoteIndex = testString.lastIndexOf("'");
                    // With one character between the quotes, e.g. 'a', the single quotes stay;
                    // longer text such as 'ab' is re-quoted as "ab".
                    if(firstQuoteIndex != lastQuoteIndex && lastQuoteIndex == testString.length()-1) // at least two and they are not preceded one after the other
                    {
                        //Check if we have only one quote preceded by another
                        if(testString.substring(firstQuoteIndex,lastQuoteIndex).length() == 2) // We have a quote next to another
                        {
                            suffixString.append(testString);
                            
                        }
                        else // then two quotes separated by some from one another!
                        {
                            suffixString.append(testString.substring(0,firstQuoteIndex));
                            suffixString.append("\"");
                            suffixString.append(testString.substring(firstQuoteIndex+1,lastQuoteIndex));
                            suffixString.append("\"");
                        }     
                    }
                    else
                        suffixString.append(testString);
                }
                else
                   suffixString.append(udsParameters.get(key));
                extraWhereClause.append(" " + conjugation+" "+suffixString.toString());
            }
        }
        
        return extraWhereClause.toString();
    }
    
    /**
     * This function truncates the timestamps into the required date time format and adds ".000000000" to them.
     */
    public static String handleTimeStamps(String query) throws ReportingException 
    {
        // Split the query into multiple segments with " timestamp " as the delimiter
        StringBuffer handledQuery = new StringBuffer();
        String timeStampDelimiter = " timestamp ";
        // The delimiter is case-sensitive and needs a space on each side. Each later segment must
        // hold a double-quoted literal; a missing closing quote throws.
        String[] timeStampTokens = query.split(timeStampDelimiter);
        handledQuery.append(timeStampTokens[0]);
        
        String tempString="";
        int quoteIndex=0;
        String timeStampLiteral="";
        String dateTimeLiteral = "";
        SimpleDateFormat consoleFormat = new SimpleDateFormat(com.ibm.iis.isf.reporting.resources.Constants.DEFAULT_DATE_TIME_FORMAT);
        SimpleDateFormat xmetaFormat = new SimpleDateFormat(UDSParameters.XMETA_DATE_TIME_FORMAT);
        
        Date parseddate = new Date();
        
        for(int i=1;i<timeStampTokens.length;i++) // for each of the segments
        {
            quoteIndex = timeStampTokens[i].indexOf("\"");
            handledQuery.append(timeStampDelimiter).append(timeStampTokens[i].substring(0,quoteIndex+1));
            tempString = timeStampTokens[i].substring(quoteIndex+1);
            quoteIndex = tempString.indexOf("\"");
            timeStampLiteral = tempString.substring(0,quoteIndex);
            // Truncate the timeStampLiteral before the "." and append ".000000000" to it
            dateTimeLiteral = timeStampLiteral.indexOf(".") == -1 ? timeStampLiteral : timeStampLiteral.substring(0, timeStampLiteral.indexOf("."));
            try
            {
            	// The console format is tried first and the result reformatted to the XMETA
            	// format. Text already in the XMETA format is kept as is; anything else throws
            	// ReportingException.
            	parseddate = consoleFormat.parse(dateTimeLiteral);
            	dateTimeLiteral = xmetaFormat.format(parseddate);
            }
            catch(ParseException e)
            {
            	try{
            	parseddate = xmetaFormat.parse(dateTimeLiteral);
            	}
            	catch(ParseException pe)
            	{
            		  ErrorMessage eMessage = Strings_CommonServices.E_UNEXPECTED_DATE_FORMAT_FOR_DATE_VALUES;
                      Object[] parameters = {Constants.UDS_PARAM_METHOD_HANDLE_TIME_STAMPS,dateTimeLiteral,com.ibm.iis.isf.reporting.resources.Constants.DEFAULT_DATE_TIME_FORMAT};
                      throw new ReportingException(eMessage.getText(parameters), pe);
            	}
            }
            
            // Appends the zero fraction, then the closing quote and the rest of the segment.
            handledQuery.append(convertDateTimeToTimeStamp(dateTimeLiteral)).append(tempString.substring(quoteIndex));
        }
        
        return handledQuery.toString();
    }
    public static String handleSingleQuotes(String query){
    	//Handle Single quotes if any in the XMQL query
        StringBuffer handledQuery = new StringBuffer();
        // Split the query into multiple segments with single quote as the delimiter
        String[] singleQuoteTokens = query.split("'");
        handledQuery.append(singleQuoteTokens[0]);

        char singleQuote='\'';
        char doubleQuote='"';
        int tokenLength=0;
        // For each segment, identify whether the string is a literal or is a string, then append the corresponding quote type
        for(int i=1;i<singleQuoteTokens.length;i+=2)
        {
            tokenLength = singleQuoteTokens[i].length();
            // One-character content keeps single quotes, so 'x' stays; longer content gets double
            // quotes, so 'xy' becomes "xy".
            if(tokenLength==1)
            {
                // a single quote represented with a single quote, hence should remain as a single quote
                handledQuery.append(singleQuote).append(singleQuoteTokens[i]);
                // With no following piece (split drops a trailing empty string), only the closing
                // quote is added.
                if(i<singleQuoteTokens.length && i+1 < singleQuoteTokens.length)
                    handledQuery.append(singleQuote).append(singleQuoteTokens[i+1]);
                else
                    handledQuery.append(singleQuote);
            }
            else
            {
                // a single string represented with a double quote, as per the XMQL specs
                handledQuery.append(doubleQuote).append(singleQuoteTokens[i]);
                if(i<singleQuoteTokens.length && i+1 < singleQuoteTokens.length)
                    handledQuery.append(doubleQuote).append(singleQuoteTokens[i+1]);
                else
                    handledQuery.append(doubleQuote);
            }
        }
        return handledQuery.toString();
    }
    
    
}
