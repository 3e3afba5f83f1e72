/*
 * Turns a DbChar holding a boolean string into localized text. Any value other than "true",
 * compared case-insensitively, is treated as false.
 */
package jet.formula.javaformula;

import jet.connect.DbChar;

public class LocalizedBooleanValue {

        public DbChar getLocalizedValue(DbChar booleanArg) {
                return new DbChar(com.ibm.iis.isf.util.common.LocalizedBooleanValue.getLocalizedValue(new Boolean(booleanArg.value)));
        }
}
