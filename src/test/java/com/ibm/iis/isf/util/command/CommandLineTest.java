/*
 * Parses arguments against a single descriptor, an int option named count with shortcut c. The
 * tests check the value read through the shortcut, the loglevel argument that exists though no
 * descriptor here declares it, the log helper when -help is given, and three rejected inputs.
 */
package com.ibm.iis.isf.util.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.iis.isf.util.logging.event.Level;
import org.junit.jupiter.api.Test;

class CommandLineTest {
	private static CommandLine parse(String... args) throws Exception {
		return new CommandLine(new CommandLineArgumentDescriptor[] {
				new CommandLineArgumentDescriptor("count", "c", "", false, true, false, CommandLineArgumentDescriptor.INT, null)}, args);
	}

	@Test
	void parsesShortcutValueAndDefaults() throws Exception {
		CommandLine cl = parse("-c", "5");
		assertEquals(5, ((IntCommandLineArgument) cl.getArgument("count")).getValue());
		assertEquals(Level.INFO.getKey(), ((StringCommandLineArgument) cl.getArgument("loglevel")).getValue());
	}

	@Test
	void logHelperWithHelpOnAndNoLevel() throws Exception {
		assertNotNull(parse("-help").getLogHelper());
	}

	@Test
	void rejectsMissingValueUnknownOptionAndMissingRequired() {
		// -count lacks its value, -nosuch matches no descriptor, and -verbose alone is refused
		// too. Each must raise InvalidArgumentsException.
		assertThrows(InvalidArgumentsException.class, () -> parse("-count"));
		assertThrows(InvalidArgumentsException.class, () -> parse("-c", "5", "-nosuch", "1"));
		assertThrows(InvalidArgumentsException.class, () -> parse("-verbose"));
	}
}
