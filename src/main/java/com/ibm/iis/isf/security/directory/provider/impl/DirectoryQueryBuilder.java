/*
 * Builds text fragments in a query language from search templates and name filters: filter clauses
 * that match users or groups of the "Security Directory" directory, and order-by clauses chosen
 * from which template fields are filled in. The class has no state and cannot be instantiated, so
 * every method is a static, self-contained string builder that callers can use in any order. Every
 * method uses the private isIgnorable test to treat null, empty and "*" values as absent. Each
 * value that enters a filter goes through Args.convertWildcard(true, …) and then
 * Args.convertToXMQL before it is placed between double quotes, and the directory name also goes
 * through Args.convertToXMQL.
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.util.common.Args;

/**
 * This class has few methods to build xmql queries for Groups and Users.
 * 
 */
public final class DirectoryQueryBuilder {

	/**
	 * Private constructor so that this class cannot be instantiated.
	 */
	private DirectoryQueryBuilder() {
	    super();
	}

	/**
	 * This method builds and returns a User query from the template user object
	 * supplied.
	 * 
	 * @param user
	 *            a User Template
	 * 
	 * @return a User query
	 */
	public static String buildUserQuery(final User user) {
        // Builds the result in one pass: the directory condition first, then one "like" condition
        // for each filled-in field, in a fixed order that is independent of which fields are set.
        // For a template with only principalId and lastName, the result is ' where
        // x->of_Directory.name = "D" and x.principalId like "P" and x.lastName like "L" ', with D,
        // P and L as the converted values.
        final StringBuffer query = new StringBuffer();
        // The directory name goes through Args.convertToXMQL like any field value. The trailing
        // space keeps the first appended "and" apart from the closing quote.
        final String initStr = " where x->of_Directory.name = \""
                            + Args.convertToXMQL("Security Directory")
                            + "\" ";

        // The directory condition always comes first, so the result is never empty and always
        // starts with a space and "where".
        query.append(initStr);
        // Tests all fifteen template fields. If every one is null, empty or "*", the block is
        // skipped and only the directory condition is returned, so a blank template matches the
        // whole directory.
        if (!(DirectoryQueryBuilder.isIgnorable(user.getPrincipalId()) && DirectoryQueryBuilder.isIgnorable(user
                .getFirstName())
                && DirectoryQueryBuilder.isIgnorable(user.getLastName())
                && DirectoryQueryBuilder.isIgnorable(user.getEmailAddress())
                && DirectoryQueryBuilder.isIgnorable(user.getJobTitle())
                && DirectoryQueryBuilder.isIgnorable(user.getTitle())
                && DirectoryQueryBuilder.isIgnorable(user.getLocation())
                && DirectoryQueryBuilder.isIgnorable(user.getBusinessAddress())
                && DirectoryQueryBuilder.isIgnorable(user.getOrganization())
                && DirectoryQueryBuilder.isIgnorable(user.getImName())
                && DirectoryQueryBuilder.isIgnorable(user.getOfficePhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(user.getCellPhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(user.getPagerNumber())
                && DirectoryQueryBuilder.isIgnorable(user.getFaxNumber()) 
                && DirectoryQueryBuilder.isIgnorable(user.getHomePhoneNumber()))) {
            // Holds the word put before each field condition. Because the directory condition
            // always comes first, every field condition follows an earlier one and is joined with
            // "and"; no field is ever the first condition.
            String andString = "and";
            // A principalId of "*" counts as absent here, so a bare wildcard adds no condition
            // instead of a match-everything "like".
            if (!DirectoryQueryBuilder.isIgnorable(user.getPrincipalId())) {
                // The value is converted for wildcards first and then for the query language, and
                // only then wrapped in double quotes. Changing the order of the two calls would
                // change what ends up between the quotes.
                final String str = " x.principalId like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getPrincipalId()))
                                + "\" ";
                // The joiner goes before the condition, and each condition ends with a space, so
                // consecutive pieces read '" and x.firstName like "…" '.
                query.append(andString).append(str);
                andString = "and";
            }
            // The firstName condition comes after principalId and before lastName. Conditions are
            // joined only with "and", so every filled-in field must match.
            if (!DirectoryQueryBuilder.isIgnorable(user.getFirstName())) {
                final String str = " x.firstName like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getFirstName()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getLastName())) {
                final String str = " x.lastName like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getLastName()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            // The emailAddress is matched with "like" after wildcard conversion, the same as every
            // other field, so partial patterns work here too.
            if (!DirectoryQueryBuilder.isIgnorable(user.getEmailAddress())) {
                final String str = " x.emailAddress like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getEmailAddress()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getJobTitle())) {
                final String str = " x.jobTitle like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getJobTitle()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            // title and jobTitle are separate template properties and produce separate conditions
            // on x.title and x.jobTitle.
            if (!DirectoryQueryBuilder.isIgnorable(user.getTitle())) {
                final String str = " x.title like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getTitle()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getLocation())) {
                final String str = " x.location like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getLocation()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getBusinessAddress())) {
                final String str = " x.businessAddress like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getBusinessAddress()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getOrganization())) {
                final String str = " x.organization like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getOrganization()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            // The template property imName maps to the query attribute x.instantMessageID; the two
            // names differ, so a search for an IM name has to go through this mapping.
            if (!DirectoryQueryBuilder.isIgnorable(user.getImName())) {
                final String str = " x.instantMessageID like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getImName()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            // The five phone and fax fields that follow each map to the attribute of the same
            // name. They are checked in the order office, cell, pager, fax, home.
            if (!DirectoryQueryBuilder.isIgnorable(user.getOfficePhoneNumber())) {
                final String str = " x.officePhoneNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getOfficePhoneNumber()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getCellPhoneNumber())) {
                final String str = " x.cellPhoneNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getCellPhoneNumber()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getPagerNumber())) {
                final String str = " x.pagerNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getPagerNumber()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getFaxNumber())) {
                final String str = " x.faxNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getFaxNumber()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            // homePhoneNumber is the last of the fifteen fields in both the guard and the
            // condition order.
            if (!DirectoryQueryBuilder.isIgnorable(user.getHomePhoneNumber())) {
                final String str = " x.homePhoneNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getHomePhoneNumber()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
        }
        // The text ends with a space after the last closing quote, so more clauses, such as an
        // order-by from buildSortedUserQuery, can be appended directly.
        return query.toString();
	}

	/**
	 * This method builds and returns a User query from the template user object
	 * supplied; every condition, including the directory one, is followed by
	 * "and".
	 * 
	 * @param user
	 *            a User Template
	 * 
	 * @return a User query
	 */
	public static String buildUserQueryWithRoles(final User user) {
        // Builds the same conditions as buildUserQuery in the same field order, but without
        // "where", and every condition, the directory one included, ends in " and". For a template
        // with only lastName, the result is ' x->of_Directory.name = "D" and x.lastName like "L"
        // and'. The text always ends in "and", even for a blank template, so it is complete only
        // once another condition is appended after it.
        final StringBuffer query = new StringBuffer();
        // Starts with a space and no "where", so the text fits inside a filter that is already
        // open.
        final String initStr = " x->of_Directory.name = \""
                            + Args.convertToXMQL("Security Directory")
                            + "\" and";

        // For a blank template the result is just this directory condition followed by the
        // dangling "and".
        query.append(initStr);
        // Tests the same fifteen fields as buildUserQuery. If all are null, empty or "*", no field
        // conditions are added.
        if (!(DirectoryQueryBuilder.isIgnorable(user.getPrincipalId()) && DirectoryQueryBuilder.isIgnorable(user
                .getFirstName())
                && DirectoryQueryBuilder.isIgnorable(user.getLastName())
                && DirectoryQueryBuilder.isIgnorable(user.getEmailAddress())
                && DirectoryQueryBuilder.isIgnorable(user.getJobTitle())
                && DirectoryQueryBuilder.isIgnorable(user.getTitle())
                && DirectoryQueryBuilder.isIgnorable(user.getLocation())
                && DirectoryQueryBuilder.isIgnorable(user.getBusinessAddress())
                && DirectoryQueryBuilder.isIgnorable(user.getOrganization())
                && DirectoryQueryBuilder.isIgnorable(user.getImName())
                && DirectoryQueryBuilder.isIgnorable(user.getOfficePhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(user.getCellPhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(user.getPagerNumber())
                && DirectoryQueryBuilder.isIgnorable(user.getFaxNumber()) 
                && DirectoryQueryBuilder.isIgnorable(user.getHomePhoneNumber()))) {

            // Each condition carries its own trailing " and", so no joiner variable is needed.
            // Every piece starts with a space, which separates it from the "and" before it.
            if (!DirectoryQueryBuilder.isIgnorable(user.getPrincipalId())) {
                final String str = " x.principalId like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getPrincipalId()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getFirstName())) {
                final String str = " x.firstName like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getFirstName()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getLastName())) {
                final String str = " x.lastName like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getLastName()))
                                + "\" and";
                query.append(str);
            }
            // An emailAddress condition is added only when the value is not null, empty or "*", as
            // for every other field.
            if (!DirectoryQueryBuilder.isIgnorable(user.getEmailAddress())) {
                final String str = " x.emailAddress like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getEmailAddress()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getJobTitle())) {
                final String str = " x.jobTitle like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getJobTitle()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getTitle())) {
                final String str = " x.title like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getTitle()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getLocation())) {
                final String str = " x.location like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getLocation()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getBusinessAddress())) {
                final String str = " x.businessAddress like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getBusinessAddress()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getOrganization())) {
                final String str = " x.organization like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getOrganization()))
                                + "\" and";
                query.append(str);
            }
            // imName is compared against x.instantMessageID, the same mapping as in
            // buildUserQuery.
            if (!DirectoryQueryBuilder.isIgnorable(user.getImName())) {
                final String str = " x.instantMessageID like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getImName()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getOfficePhoneNumber())) {
                final String str = " x.officePhoneNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getOfficePhoneNumber()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getCellPhoneNumber())) {
                final String str = " x.cellPhoneNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getCellPhoneNumber()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getPagerNumber())) {
                final String str = " x.pagerNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getPagerNumber()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(user.getFaxNumber())) {
                final String str = " x.faxNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getFaxNumber()))
                                + "\" and";
                query.append(str);
            }
            // The homePhoneNumber condition is the last one, so a filled-in home phone produces
            // the final "and" of the text.
            if (!DirectoryQueryBuilder.isIgnorable(user.getHomePhoneNumber())) {
                final String str = " x.homePhoneNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, user.getHomePhoneNumber()))
                                + "\" and";
                query.append(str);
            }
        }
        // The text has no trailing space after the last "and", so whatever is appended has to
        // start with a space.
        return query.toString();
	}

	/**
	 * This method builds and returns a sorted User query from the template user
	 * object supplied
	 * 
	 * @param user
	 *            a User Template
	 * 
	 * @return a sorted User query
	 */
	public static String buildSortedUserQuery(final User user) {
        // Builds only an order-by clause. The choice of sort attributes depends on which fields
        // are filled in, never on their values, and no value enters the text.
        final StringBuffer query = new StringBuffer();

        // These are the same fifteen fields that the filter builders test. If none is set, there
        // is nothing to sort on.
        if (DirectoryQueryBuilder.isIgnorable(user.getPrincipalId())
                && DirectoryQueryBuilder.isIgnorable(user.getFirstName())
                && DirectoryQueryBuilder.isIgnorable(user.getLastName())
                && DirectoryQueryBuilder.isIgnorable(user.getEmailAddress())
                && DirectoryQueryBuilder.isIgnorable(user.getJobTitle())
                && DirectoryQueryBuilder.isIgnorable(user.getTitle())
                && DirectoryQueryBuilder.isIgnorable(user.getLocation())
                && DirectoryQueryBuilder.isIgnorable(user.getBusinessAddress())
                && DirectoryQueryBuilder.isIgnorable(user.getOrganization())
                && DirectoryQueryBuilder.isIgnorable(user.getImName())
                && DirectoryQueryBuilder.isIgnorable(user.getOfficePhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(user.getCellPhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(user.getPagerNumber())
                && DirectoryQueryBuilder.isIgnorable(user.getFaxNumber()) 
                && DirectoryQueryBuilder.isIgnorable(user.getHomePhoneNumber())) {
            // The default sort for a blank template uses three attributes, matching the cap on
            // attributes applied below.
            return " order by x.principalId,x.firstName,x.lastName";
        }

        // Holds the " order by " prefix until the first attribute is written and is then cleared,
        // so the prefix appears exactly once. The comma for every later attribute is chosen
        // separately by testing count.
        String orderBy = " order by ";
        // Counts the attributes written so far. Sort priority follows the order of the checks
        // below, not the order of the template's fields.
        int count = 0;

        /*
         * At most 3 attributes are used for sorting. Remember whether the
         * principalId was already added so it can be appended at the end.
         */
        boolean isPrincipalIdExists = false;

        // principalId is checked first, so when it is set it is always the leading sort key. The
        // flag makes the final step skip adding it a second time.
        if (!DirectoryQueryBuilder.isIgnorable(user.getPrincipalId())) {
            isPrincipalIdExists = true;
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.principalId");
            } else {
                query.append(",x.principalId");
            }
            orderBy = "";
            count++;
        }
        // 1)if lastName exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getLastName())) {

            // A fourth filled-in field ends the method at once and returns the three keys already
            // written. Any later fields, and the principalId tail below, are skipped.
            if (count == 3) {
                return query.toString();
            }
            // After the first attribute this appends an empty string, so nothing is written before
            // the comma.
            query.append(orderBy);
            if (count == 0) {
                query.append("x.lastName");
            } else {
                query.append(",x.lastName");
            }
            orderBy = "";
            count++;
        }
        // 2)if firstName exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getFirstName())) {
            // firstName is checked after lastName, so a template with both sorts by last name
            // first. The filter builders use the opposite order.
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.firstName");
            } else {
                query.append(",x.firstName");
            }
            orderBy = "";
            count++;
        }
        // 3)if EmailAddress exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getEmailAddress())) {
            // Example: with lastName, emailAddress and organization set, count reaches 3 at
            // organization, and the result is " order by
            // x.lastName,x.emailAddress,x.organization". principalId is not appended because no
            // room is left.
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.emailAddress");
            } else {
                query.append(",x.emailAddress");
            }
            orderBy = "";
            count++;
        }
        // 4)if Organization exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getOrganization())) {
            // organization comes before location in sort priority, while the filter builders test
            // location first.
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.organization");
            } else {
                query.append(",x.organization");
            }
            orderBy = "";
            count++;
        }
        // 5)if Location exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getLocation())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.location");
            } else {
                query.append(",x.location");
            }
            orderBy = "";
            count++;
        }
        // 6)if imName exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getImName())) {
            // imName sorts by x.instantMessageID, the same mapping the filter builders use.
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.instantMessageID");
            } else {
                query.append(",x.instantMessageID");
            }
            orderBy = "";
            count++;
        }
        // 7)if Office Phone exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getOfficePhoneNumber())) {
            // The phone and fax fields sort in the order office, cell, pager, fax, home, which is
            // the same order as in the filters.
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.officePhoneNumber");
            } else {
                query.append(",x.officePhoneNumber");
            }
            orderBy = "";
            count++;
        }
        // 8)if Cell Phone exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getCellPhoneNumber())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.cellPhoneNumber");
            } else {
                query.append(",x.cellPhoneNumber");
            }
            orderBy = "";
            count++;
        }
        // 9)if Pager Number exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getPagerNumber())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.pagerNumber");
            } else {
                query.append(",x.pagerNumber");
            }
            orderBy = "";
            count++;
        }
        // 10)if Fax Number exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getFaxNumber())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.faxNumber");
            } else {
                query.append(",x.faxNumber");
            }
            orderBy = "";
            count++;
        }
        // 11)check home phone
        if (!DirectoryQueryBuilder.isIgnorable(user.getHomePhoneNumber())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.homePhoneNumber");
            } else {
                query.append(",x.homePhoneNumber");
            }
            orderBy = "";
            count++;
        }
        // 12)if businessAddress exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getBusinessAddress())) {
            // businessAddress, jobTitle and title are checked last in the sort, although they come
            // earlier in the filters, so they become sort keys only when few other fields are set.
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.businessAddress");
            } else {
                query.append(",x.businessAddress");
            }
            orderBy = "";
            count++;
        }
        // 13)if jobTitle exists in user template
        if (!DirectoryQueryBuilder.isIgnorable(user.getJobTitle())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.jobTitle");
            } else {
                query.append(",x.jobTitle");
            }
            orderBy = "";
            count++;
        }
        // 14)check title
        if (!DirectoryQueryBuilder.isIgnorable(user.getTitle())) {
            // title is the last candidate. If three attributes were already written, the check
            // above returns before it.
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.title");
            } else {
                query.append(",x.title");
            }
            orderBy = "";
            count++;
        }

        /*
         * If the principalId was not added yet, append it while there is
         * room left.
         */
        if (!isPrincipalIdExists) {
            // Reached only when at most three attributes were written and none of them caused an
            // early return.
            if (count == 0) {
                query.append(" order by x.principalId");
            } else {
                // With one or two attributes written, principalId is added as a final tie-breaker.
                // For example, a template with only firstName gives " order by
                // x.firstName,x.principalId". With three attributes written it is left out.
                if (count > 0 && count < 3) {
                    query.append(",x.principalId");
                }
            }
            // Both branches return the same buffer. The only difference between them is whether
            // principalId could still be appended.
            return query.toString();
        } else {
            return query.toString();
        }
	}

	/**
	 * This method is used to construct and return GroupMembers query using the
	 * group search query along with firstname and lastname values.
	 * 
	 * @param groupId
	 *            the value of groupId
	 * @param firstName
	 *            the value for the first Name
	 * @param lastName
	 *            the value for the last Name
	 * @param sorted
	 *            indicator to construct a sorted or unsorted query
	 * 
	 * @return a groupmembers query
	 */
	public static String buildGroupMembersQuery(final String groupId, final String firstName, final String lastName,
			final boolean sorted) {

		// The four branches below cover every combination of ignorable and present names, so one
		// of them always assigns query and the method never returns null.
		String query = null;

		// With both names present, the fragment starts with a space and the quoted, converted
		// group id, followed by a parenthesised "or" of the two name conditions. A member matches
		// when either name matches, not both.
		if ((!DirectoryQueryBuilder.isIgnorable(lastName)) && (!DirectoryQueryBuilder.isIgnorable(firstName))) {
			// The group id goes only through Args.convertToXMQL and not through
			// Args.convertWildcard, so it is quoted as given rather than treated as a pattern.
			query = " \""
					+ Args.convertToXMQL(groupId) + "\" and (x.firstName like \""
					+ Args.convertToXMQL(Args.convertWildcard(true, firstName)) + "\" or x.lastName like \""
					+ Args.convertToXMQL(Args.convertWildcard(true, lastName)) + "\")";
			// The sort follows the names: last name first, then first name.
			if (sorted) {
				query += " order by x.lastName, x.firstName";
			}
		} else if ((!DirectoryQueryBuilder.isIgnorable(firstName)) && (DirectoryQueryBuilder.isIgnorable(lastName))) {
			// Only firstName is present, so only one condition appears in the parentheses, and the
			// sort uses that name alone.
			query = " \""
					+ Args.convertToXMQL(groupId) + "\" and (x.firstName like \""
					+ Args.convertToXMQL(Args.convertWildcard(true, firstName)) + "\" )";
			if (sorted) {
				query += " order by x.firstName";
			}
		} else if ((DirectoryQueryBuilder.isIgnorable(firstName)) && (!DirectoryQueryBuilder.isIgnorable(lastName))) {
			// Only lastName is present. Its sort clause is added the same way as in the other
			// branches.
			query = " \""
					+ Args.convertToXMQL(groupId) + "\" and (x.lastName like \""
					+ Args.convertToXMQL(Args.convertWildcard(true, lastName)) + "\")";
			if (sorted) {
				query += "  order by x.lastName";
			}
		} else if ((DirectoryQueryBuilder.isIgnorable(firstName)) && (DirectoryQueryBuilder.isIgnorable(lastName))) {
			// With neither name present, the fragment is just the quoted group id, so every member
			// of the group matches. principalId is the sort key because there is no name to sort
			// on.
			query = " \""
					+ Args.convertToXMQL(groupId) + "\"";
			if (sorted) {
				query += " order by x.principalId";
			}
		}

		// The returned text is a fragment that begins with the quoted group id, so it has to be
		// placed directly after caller text where a quoted value belongs.
		return query;
	}

	/**
	 * This method is used to construct and return Partial-Query for firstName
	 * and lastName in the query.
	 * 
	 * @param firstName
	 *            the value for the first Name
	 * @param lastName
	 *            the value for the last Name
	 * @param sorted
	 *            sorted indicator, only used when both names are ignorable
	 * 
	 * @return a name-based-wherecaluse
	 */
	public static String buildUserNameBasedWhereClause(final String firstName, final String lastName,
			final boolean sorted) {
		// Starts empty. It stays empty only when both names are ignorable and sorted is false.
		final StringBuffer query = new StringBuffer("");

		// Either name being present is enough. The result then always carries an order clause
		// based on the names present, whatever the value of sorted.
		if (!DirectoryQueryBuilder.isIgnorable(lastName) || !DirectoryQueryBuilder.isIgnorable(firstName)) {
			// Unlike buildUserQuery, this clause starts with "where" and has no leading space. The
			// conditions after "and" are joined with "or" inside parentheses, so the directory
			// test applies to every name condition.
			query.append("where x->of_Directory.name = \""
                            + Args.convertToXMQL("Security Directory")
					+ "\" and (");
			// Each name condition ends in '" or ', so the joiner always trails. The cut below
			// removes the last one, which leaves the conditions joined by single "or"s.
			if (!DirectoryQueryBuilder.isIgnorable(firstName)) {
				final String str = " x.firstName like \""
						+ Args.convertToXMQL(Args.convertWildcard(true, firstName))
						+ "\" or ";
				query.append(str);
			}
			// lastName follows firstName inside the parentheses. When both are present, the buffer
			// ends with the lastName condition, and that is where the cut happens.
			if (!DirectoryQueryBuilder.isIgnorable(lastName)) {
				final String str = " x.lastName like \""
						+ Args.convertToXMQL(Args.convertWildcard(true, lastName))
						+ "\" or ";
				query.append(str);
			}
			// the trailing "or " is cut off before the order clause is added
			if (!DirectoryQueryBuilder.isIgnorable(firstName) && !DirectoryQueryBuilder.isIgnorable(lastName)) {
				// The names were appended as "... \" or ", so cutting length - 1 - 2 = 3
				// characters removes the trailing "or " and keeps the closing quote and its space.
				// For example, a buffer ending in "\"Smith\" or " ends in "\"Smith\" " after the
				// cut, and the closing parenthesis and order clause follow that space.
				return query.substring(
						0,
						query.length() - 1 - 2).toString()
                                + ") order by x.lastName,x.firstName";
			} else if (!DirectoryQueryBuilder.isIgnorable(lastName) && DirectoryQueryBuilder.isIgnorable(firstName)) {
				// Only lastName is present. The buffer ends in its condition's "or ", so the same
				// three-character cut applies, giving a result that ends in '"L" ) order by
				// x.lastName ', with L as the converted name.
				return query.substring(
						0,
						query.length() - 1 - 2).toString()
					+ ") order by x.lastName ";
			} else if (DirectoryQueryBuilder.isIgnorable(lastName) && !DirectoryQueryBuilder.isIgnorable(firstName)) {
				// Only firstName is present. The buffer ends in its condition's trailing "or ",
				// which is cut the same way, and the sort uses x.firstName.
				return query.substring(
						0,
						query.length() - 1 - 2).toString()
                                + ") order by x.firstName ";
			} else if (DirectoryQueryBuilder.isIgnorable(lastName) && DirectoryQueryBuilder.isIgnorable(firstName)) {
				return query.substring(
						0,
						query.length() - 1 - 2).toString()
								+ ") order by x.principalId ";
			}

			return query.substring(
					0,
					query.length() - 1 - 2).toString() + ")";

		}
		// Neither name is present. When sorted is true, the directory condition alone is returned
		// with the default name sort. When sorted is false, the method returns an empty string,
		// with no directory condition at all.
		if (sorted) {
			query.append("where x->of_Directory.name = \""
                            + Args.convertToXMQL("Security Directory")
					+ "\" order by x.lastName,x.firstName");
		}

		// Returns either the sorted directory clause or the empty buffer.
		return query.toString();
	}

	/**
	 * This method builds and returns a Group query from the template Group
	 * object supplied.
	 * 
	 * @param groupTemplate
	 *            a Group Template
	 * 
	 * @return a Group query
	 */
	public static String buildGroupQuery(final Group groupTemplate) {
        // Works like buildUserQuery, but over the twelve Group template fields. The result is the
        // ' where' directory condition followed by an "and"-joined "like" condition for each
        // filled-in field.
        final StringBuffer query = new StringBuffer();
        final String initStr = " where x->of_Directory.name = \""
                            + Args.convertToXMQL("Security Directory")
                            + "\" ";

        // The directory condition always comes first, so a blank group template still returns a
        // filter limited to the directory.
        query.append(initStr);
        // Tests all twelve fields. If each is null, empty or "*", no field conditions are added.
        if (!(DirectoryQueryBuilder.isIgnorable(groupTemplate.getPrincipalId())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getName())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getEmailAddress())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getLocation())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getBusinessAddress())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getOrganization())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getGroupType())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getOfficePhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getCellPhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getPagerNumber())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getFaxNumber()) 
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getWebAddress()))) {
            // As in buildUserQuery, the directory condition always comes first, so every field
            // condition is joined with "and".
            String andString = "and";
            
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getPrincipalId())) {
                final String str = " x.principalId like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getPrincipalId()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            // The group's name property is compared against x.groupName, not an attribute called
            // name.
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getName())) {
                final String str = " x.groupName like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getName()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getEmailAddress())) {
                final String str = " x.emailAddress like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getEmailAddress()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            // Conditions are written in a different order from the guard: groupType comes before
            // organization and location, and businessAddress comes last.
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getGroupType())) {
                final String str = " x.groupType like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getGroupType()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getOrganization())) {
                final String str = " x.organization like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getOrganization()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getLocation())) {
                final String str = " x.location like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getLocation()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getOfficePhoneNumber())) {
                final String str = " x.officePhoneNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getOfficePhoneNumber()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getCellPhoneNumber())) {
                final String str = " x.cellPhoneNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getCellPhoneNumber()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getPagerNumber())) {
                final String str = " x.pagerNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getPagerNumber()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getFaxNumber())) {
                final String str = " x.faxNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getFaxNumber()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            // webAddress exists only on groups. It has no counterpart in the user queries.
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getWebAddress())) {
                final String str = " x.webAddress like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getWebAddress()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getBusinessAddress())) {
                final String str = " x.businessAddress like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getBusinessAddress()))
                                + "\" ";
                query.append(andString).append(str);
                andString = "and";
            }
        }
        // Ends with a space after the last quote, so an order clause from buildSortedGroupQuery
        // can follow directly.
        return query.toString();
	}

	/**
	 * This method builds and returns a Group query from the template Group
	 * object supplied; every condition, including the directory one, is
	 * followed by "and".
	 * 
	 * @param groupTemplate
	 *            a Group Template
	 * 
	 * @return a Group query
	 */
	public static String buildGroupQueryWithRoles(final Group groupTemplate) {
        // Builds the same group conditions in the same order as buildGroupQuery, but without
        // "where" and with " and" after every condition. A blank template gives '
        // x->of_Directory.name = "D" and', so another condition always has to follow.
        final StringBuffer query = new StringBuffer();
        final String initStr = " x->of_Directory.name = \""
                            + Args.convertToXMQL("Security Directory")
                            + "\" and";
        query.append(initStr);
        
        // Tests the same twelve fields as buildGroupQuery. If all are ignorable, only the
        // directory condition and its trailing "and" remain.
        if (!(DirectoryQueryBuilder.isIgnorable(groupTemplate.getPrincipalId())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getName())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getEmailAddress())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getLocation())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getBusinessAddress())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getOrganization())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getGroupType())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getOfficePhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getCellPhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getPagerNumber())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getFaxNumber()) 
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getWebAddress()))) {

            // Each condition carries its own trailing " and", so there is no joiner variable. Each
            // starts with a space that separates it from the "and" before it.
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getPrincipalId())) {
                final String str = " x.principalId like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getPrincipalId()))
                                + "\" and";
                query.append(str);
            }
            // The name property maps to x.groupName here as well.
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getName())) {
                final String str = " x.groupName like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getName()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getEmailAddress())) {
                final String str = " x.emailAddress like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getEmailAddress()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getGroupType())) {
                final String str = " x.groupType like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getGroupType()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getOrganization())) {
                final String str = " x.organization like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getOrganization()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getLocation())) {
                final String str = " x.location like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getLocation()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getOfficePhoneNumber())) {
                final String str = " x.officePhoneNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getOfficePhoneNumber()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getCellPhoneNumber())) {
                final String str = " x.cellPhoneNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getCellPhoneNumber()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getPagerNumber())) {
                final String str = " x.pagerNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getPagerNumber()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getFaxNumber())) {
                final String str = " x.faxNumber like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getFaxNumber()))
                                + "\" and";
                query.append(str);
            }
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getWebAddress())) {
                final String str = " x.webAddress like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getWebAddress()))
                                + "\" and";
                query.append(str);
            }
            // businessAddress is the last condition, so when it is set it supplies the final
            // "and".
            if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getBusinessAddress())) {
                final String str = " x.businessAddress like \""
                                + Args.convertToXMQL(Args.convertWildcard(true, groupTemplate.getBusinessAddress()))
                                + "\" and";
                query.append(str);
            }
        }

        // The text ends in "and" with no trailing space.
        return query.toString();
	}

	/**
	 * This method builds and returns a sorted Group query from the template
	 * Group object supplied
	 * 
	 * @param groupTemplate
	 *            a Group Template
	 * 
	 * @return a sorted Group query
	 */
	public static String buildSortedGroupQuery(final Group groupTemplate) {

        // Builds only an order-by clause. It chooses up to three sort attributes from which of the
        // twelve group fields are set, and never uses their values.
        final StringBuffer query = new StringBuffer();

        // All twelve fields are ignorable, so the default sort by principalId and then groupName
        // is used.
        if (DirectoryQueryBuilder.isIgnorable(groupTemplate.getPrincipalId())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getName())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getEmailAddress())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getLocation())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getBusinessAddress())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getOrganization())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getGroupType())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getOfficePhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getCellPhoneNumber())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getPagerNumber())
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getFaxNumber()) 
                && DirectoryQueryBuilder.isIgnorable(groupTemplate.getWebAddress())) {
            return " order by x.principalId,x.groupName";
        }

        // Holds the prefix until the first attribute is written and is then cleared, so " order by
        // " appears once. count decides whether a comma comes before each later attribute.
        String orderBy = " order by ";
        int count = 0;

        /*
         * At most 3 attributes are used for sorting. Remember whether the
         * principalId was already added so it can be appended at the end.
         */
        boolean isPrincipalIdExists = false;

        // principalId is checked first, so when it is set it leads the sort. The flag stops it
        // from being appended again at the end.
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getPrincipalId())) {
            isPrincipalIdExists = true;
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.principalId");
            } else {
                query.append(",x.principalId");
            }
            orderBy = "";
            count++;
        }

        // 1)if name exists in Group template
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getName())) {
            // The next attribute is added only while fewer than three are written. A fourth
            // filled-in field returns the clause as it stands.
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.groupName");
            } else {
                query.append(",x.groupName");
            }
            orderBy = "";
            count++;
        }
        // 2)if emailAddress exists in Group template
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getEmailAddress())) {
            // Example: with name, emailAddress and groupType set, the result is " order by
            // x.groupName,x.emailAddress,x.groupType". That uses all three places, so principalId
            // is not added.
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.emailAddress");
            } else {
                query.append(",x.emailAddress");
            }
            orderBy = "";
            count++;
        }
        // 3)if groupType exists in group template
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getGroupType())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.groupType");
            } else {
                query.append(",x.groupType");
            }
            orderBy = "";
            count++;
        }
        // 4)if organization exists in group template
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getOrganization())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.organization");
            } else {
                query.append(",x.organization");
            }
            orderBy = "";
            count++;
        }
        // 5)if location exists in group template
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getLocation())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.location");
            } else {
                query.append(",x.location");
            }
            orderBy = "";
            count++;
        }
        // 6)if officePhoneNumber exists in group template
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getOfficePhoneNumber())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.officePhoneNumber");
            } else {
                query.append(",x.officePhoneNumber");
            }
            orderBy = "";
            count++;
        }
        // 7)if cellPhoneNumber exists in group template
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getCellPhoneNumber())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.cellPhoneNumber");
            } else {
                query.append(",x.cellPhoneNumber");
            }
            orderBy = "";
            count++;
        }
        // 8)if pagerNumber exists in group template
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getPagerNumber())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.pagerNumber");
            } else {
                query.append(",x.pagerNumber");
            }
            orderBy = "";
            count++;
        }
        // 9)if faxNumber exists in group template
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getFaxNumber())) {
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.faxNumber");
            } else {
                query.append(",x.faxNumber");
            }
            orderBy = "";
            count++;
        }
        // 10)if webAddress exists in group template
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getWebAddress())) {
            // webAddress comes after the phone and fax fields in sort priority, just as it does in
            // the group filters.
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.webAddress");
            } else {
                query.append(",x.webAddress");
            }
            orderBy = "";
            count++;
        }
        // 11)if businessAddress exists in group template
        if (!DirectoryQueryBuilder.isIgnorable(groupTemplate.getBusinessAddress())) {
            // businessAddress is the last candidate, so it becomes a sort key only when fewer than
            // three earlier fields are set.
            if (count == 3) {
                return query.toString();
            }
            query.append(orderBy);
            if (count == 0) {
                query.append("x.businessAddress");
            } else {
                query.append(",x.businessAddress");
            }
            orderBy = "";
            count++;
        }

        /*
         * If the principalId was not added yet, append it while there is
         * room left.
         */
        if (!isPrincipalIdExists) {
            // Reached only when at most three attributes were written without an early return.
            if (count == 0) {
                query.append(" order by x.principalId");
            } else {
                // With one or two attributes written, principalId is added as a tie-breaker. For
                // example, only groupType gives " order by x.groupType,x.principalId".
                if (count > 0 && count < 3) {
                    query.append(",x.principalId");
                }
            }
            // Both branches return the same buffer. The only difference is whether principalId
            // could still be appended.
            return query.toString();
        } else {
            return query.toString();
        }
	}

	/**
	 * This method checks whether a value is ignorable, i.e. null, empty or
	 * "*".
	 * 
	 * @param name
	 *            string
	 * 
	 * @return true or false
	 */
	private static boolean isIgnorable(final String name) {
		// Every builder in the class uses this single test to decide whether a field takes part in
		// a filter or a sort.
		boolean result = false;

		// The matches are exact. A lone "*" counts as absent, but values such as " " or "**" do
		// not, and they produce conditions or sort keys.
		if ((name == null) || ("*".equals(name))
				|| ("".equals(name))) {
			result = true;
		}
		return result;
	}

}
