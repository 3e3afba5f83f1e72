package com.ibm.iis.isf.security.directory;

import java.util.Comparator;

/**
 This class is used for comparing two <code>Group</code> objects by the fields set in a template group.
 */

public class GroupComparator implements Comparator {

    private Group sortGroupTemplate = null;
    private static final String ASTRIX = "*";

    /**
     Construct the <code>GroupComparator</code> object.This constructor should to be used
     when no arguments need to be set.
     */
    public GroupComparator() {
        // An all-null template selects no fields, so the sort key falls back to the principal ID
        // alone.
        sortGroupTemplate = new Group();
    }

    /**
     Construct the <code>GroupComparator</code> object.
     @param sortGroupTemplate The <code>Group</code> object used to sort the list.
     */
    public GroupComparator(Group sortGroupTemplate) {
        this.sortGroupTemplate = sortGroupTemplate;
    }

    /**
     Compare the fields in the first object to the fields in the second object.
     Remember if the first object is greater, this method must return a positive integer;
     less than, then a negative integer. You can return 0 for equals.
     @param arg0 The first object used to compare the groups.
     @param arg1 The second object used to compare the groups.
     @return The int representation for the comparison that can be negative, positive, or zero.
     @see Group
     */
    public int compare(Object arg0, Object arg1) {
        String argStr0 = applySortRules((Group) arg0);
        String argStr1 = applySortRules((Group) arg1);
        // Each selected field in the key ends with a separator, so "ab"+"c" and "a"+"bc" give
        // different keys.
        return argStr0.compareTo(argStr1);
    }

    /**
     Apply sort rules to the members of a <code>Group</code>  object.
     @param aGrpParam The <code>Group</code> object whose fields are used to build the sort key.
     @return The sort key built from up to three of the group's fields selected by the template.
     @see Group
     */
    private String applySortRules(Group aGrpParam) {

        // When every template field is the wildcard, the key is principal ID followed by name, for
        // example id "g1" and name "Dev" give "g1Dev".
        if ((ASTRIX.equals(sortGroupTemplate.getPrincipalId())) && (ASTRIX.equals(sortGroupTemplate.getName())) &&
            (ASTRIX.equals(sortGroupTemplate.getEmailAddress()))
            && (ASTRIX.equals(sortGroupTemplate.getGroupType())) && (ASTRIX.equals(sortGroupTemplate.getLocation())) &&
            (ASTRIX.equals(sortGroupTemplate.getBusinessAddress()))
            && (ASTRIX.equals(sortGroupTemplate.getOrganization())) &&
            (ASTRIX.equals(sortGroupTemplate.getOfficePhoneNumber()))
            && (ASTRIX.equals(sortGroupTemplate.getCellPhoneNumber())) &&
            (ASTRIX.equals(sortGroupTemplate.getPagerNumber())) && (ASTRIX.equals(sortGroupTemplate.getFaxNumber())) &&
            (ASTRIX.equals(sortGroupTemplate.getWebAddress()))) {
            // Null fields are concatenated as the text "null" by string concatenation, so no
            // exception is thrown.
            return aGrpParam.getPrincipalId() + aGrpParam.getName();
        }

        // At most three selected fields form the key, taken in the fixed order below: principal
        // ID, name, email, organization, location, office phone, cell phone, pager, fax, web
        // address, business address.
        int count = 0;
        StringBuffer sortRulesStr = new StringBuffer();
        // Records whether the principal ID is already part of the key, so it is not appended a
        // second time at the end.
        boolean isPrincipalIdExists = false;
        if ((sortGroupTemplate.getPrincipalId() != null) && (!sortGroupTemplate.getPrincipalId().equals(ASTRIX))) {
            isPrincipalIdExists = true;
            // Once three fields are in the key, later selected fields end the build early instead
            // of being appended.
            if (count == 3) {
                return sortRulesStr.toString();
            }
            if (count < 3) {
                // StringBuffer.append of a null value adds the text "null", so groups missing a
                // field sort as if that field were "null".
                sortRulesStr.append(aGrpParam.getPrincipalId()).append('\u0000');
            }
            count += 1;
        }

        if ((sortGroupTemplate.getName() != null) && (!sortGroupTemplate.getName().equals(ASTRIX))) {

            if (count == 3) {
                return sortRulesStr.toString();
            }
            if (count < 3) {
                sortRulesStr.append(aGrpParam.getName()).append('\u0000');
            }
            count += 1;
        }

        if ((sortGroupTemplate.getEmailAddress() != null) && (!sortGroupTemplate.getEmailAddress().equals(ASTRIX))) {

            if (count == 3) {
                return sortRulesStr.toString();
            }
            if (count < 3) {
                sortRulesStr.append(aGrpParam.getEmailAddress()).append('\u0000');
            }

            count += 1;
        }

        if ((sortGroupTemplate.getOrganization() != null) && (!sortGroupTemplate.getOrganization().equals(ASTRIX))) {

            if (count == 3) {
                return sortRulesStr.toString();
            }
            if (count < 3) {
                sortRulesStr.append(aGrpParam.getOrganization()).append('\u0000');
            }

            count += 1;
        }

        if ((sortGroupTemplate.getLocation() != null) && (!sortGroupTemplate.getLocation().equals(ASTRIX))) {

            if (count == 3) {
                return sortRulesStr.toString();
            }
            if (count < 3) {
                sortRulesStr.append(aGrpParam.getLocation()).append('\u0000');
            }
            count += 1;
        }

        if ((sortGroupTemplate.getOfficePhoneNumber() != null) &&
            (!sortGroupTemplate.getOfficePhoneNumber().equals(ASTRIX))) {

            if (count == 3) {
                return sortRulesStr.toString();
            }
            if (count < 3) {
                sortRulesStr.append(aGrpParam.getOfficePhoneNumber()).append('\u0000');
            }
            count += 1;
        }

        if ((sortGroupTemplate.getCellPhoneNumber() != null) &&
            (!sortGroupTemplate.getCellPhoneNumber().equals(ASTRIX))) {

            if (count == 3) {
                return sortRulesStr.toString();
            }
            if (count < 3) {
                sortRulesStr.append(aGrpParam.getCellPhoneNumber()).append('\u0000');
            }
            count += 1;
        }

        if ((sortGroupTemplate.getPagerNumber() != null) && (!sortGroupTemplate.getPagerNumber().equals(ASTRIX))) {

            if (count == 3) {
                return sortRulesStr.toString();
            }
            if (count < 3) {
                sortRulesStr.append(aGrpParam.getPagerNumber()).append('\u0000');
            }
            count += 1;
        }

        if ((sortGroupTemplate.getFaxNumber() != null) && (!sortGroupTemplate.getFaxNumber().equals(ASTRIX))) {

            if (count == 3) {
                return sortRulesStr.toString();
            }
            if (count < 3) {
                sortRulesStr.append(aGrpParam.getFaxNumber()).append('\u0000');
            }
            count += 1;
        }

        if ((sortGroupTemplate.getWebAddress() != null) && (!sortGroupTemplate.getWebAddress().equals(ASTRIX))) {

            if (count == 3) {
                return sortRulesStr.toString();
            }
            if (count < 3) {
                sortRulesStr.append(aGrpParam.getWebAddress()).append('\u0000');
            }
            count += 1;
        }

        if ((sortGroupTemplate.getBusinessAddress() != null) &&
            (!sortGroupTemplate.getBusinessAddress().equals(ASTRIX))) {

            if (count == 3) {
                return sortRulesStr.toString();
            }
            if (count < 3) {
                sortRulesStr.append(aGrpParam.getBusinessAddress()).append('\u0000');
            }
            count += 1;
        }

        // Without the principal ID among the selected fields, it is appended as a tie breaker, but
        // only when fewer than three fields were used. Example: template name and email gives name
        // + email + principal ID.
        if (!isPrincipalIdExists) {
            if (count < 3) {
                sortRulesStr.append(aGrpParam.getPrincipalId());
            }
            return sortRulesStr.toString();
        }

        return sortRulesStr.toString();
    }


    /**
     * Retrieve the template group used for sorting.
     * @return The template group used for sorting.
     * @see Group
     */
    public Group getSortGroupTemplate() {
        return sortGroupTemplate;
    }

    /**
     * Set the template group used for sorting.
     * @param sortGroupTemplate The template group used for sorting.
     * @see Group
     */
    public void setSortGroupTemplate(Group sortGroupTemplate) {
        this.sortGroupTemplate = sortGroupTemplate;
    }
}
