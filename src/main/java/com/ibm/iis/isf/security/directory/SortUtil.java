/*
 * Sorts arrays and lists of users and groups in place with comparators built from a template
 * object; the list forms hand back the same list they were given, now sorted.
 */
package com.ibm.iis.isf.security.directory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 Sorts users and groups by the fields set in a template object.
 */
public class SortUtil {

    public static void sortUsers(User[] users, User template) {
        Arrays.sort(users, new UserComparator(template));
    }

    @SuppressWarnings("unchecked")
    public static void sortGroups(Group[] groups, Group template) {
        // A null template becomes a blank Group here; the user methods leave that step to
        // UserComparator's constructor.
        Arrays.sort(groups, new GroupComparator(template == null ? new Group() : template));
    }

    public static List<User> sortUsers(List<User> users, User template) {
        Collections.sort(users, new UserComparator(template));
        return users;
    }

    @SuppressWarnings("unchecked")
    public static List<Group> sortGroups(List<Group> groups, Group template) {
        Collections.sort(groups, new GroupComparator(template == null ? new Group() : template));
        return groups;
    }
}
