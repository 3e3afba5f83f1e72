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
        String[] templateFields = fields(template), userFields = fields(u);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < templateFields.length && count < 3; i++) {
            if (templateFields[i] != null && !ASTRIX.equals(templateFields[i])) {
                sb.append(userFields[i]).append('\u0000');
                count++;
            }
        }
        if (count < 3 && (templateFields[0] == null || ASTRIX.equals(templateFields[0]))) {
            sb.append(u.getPrincipalId());
        }
        return sb.toString();
    }
}
