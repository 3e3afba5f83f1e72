package com.ibm.iis.isf.security.directory;

import java.util.Comparator;

/**
 Compares two <code>User</code> objects by up to three fields set (and not "*") in a template user, then the principal ID.
 */
public class UserComparator implements Comparator<User> {

    private static final String ASTRIX = "*";
    private final User template;

    public UserComparator(User template) {
        this.template = template == null ? new User() : template;
    }

    public int compare(User u0, User u1) {
        return key(u0).compareTo(key(u1));
    }

    private static String[] fields(User u) {
        return new String[] { u.getPrincipalId(), u.getFirstName(), u.getLastName(), u.getEmailAddress(), u.getOrganization(),
                              u.getLocation(), u.getTitle(), u.getJobTitle(), u.getOfficePhoneNumber(), u.getCellPhoneNumber(),
                              u.getHomePhoneNumber(), u.getPagerNumber(), u.getFaxNumber(), u.getImName(), u.getBusinessAddress() };
    }

    private String key(User u) {
        String[] t = fields(template), v = fields(u);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < t.length && count < 3; i++) {
            if (t[i] != null && !ASTRIX.equals(t[i])) {
                sb.append(v[i]).append('\u0000');
                count++;
            }
        }
        if (count < 3 && (t[0] == null || ASTRIX.equals(t[0]))) {
            sb.append(u.getPrincipalId());
        }
        return sb.toString();
    }
}
