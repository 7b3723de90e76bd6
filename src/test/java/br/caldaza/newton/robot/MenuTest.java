/*
 * Runs RobotTest.main on a background thread and plays the user through its Swing option-pane
 * dialogs, checking the message each one shows. The start method launches the program, and each
 * answer call waits for one dialog that the program is blocked in, types the given text, presses
 * OK and returns that dialog's message. Calls must therefore follow the program's own order of
 * dialogs: a message dialog is closed with null, and a prompt or the menu gets its input. The
 * program field is shared by every helper, and start replaces it in each test. The method exit
 * runs after each test and ends the thread.
 */
package br.caldaza.newton.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Runs the program as its start does and answers its dialogs as a user would.
 */
public class MenuTest
{
	/**
	 * Thread running the program; helpers read its liveness and its stack to know whether it still
	 * waits in a dialog.
	 */
	private Thread program;

	private void start(String... args)
	{
		// The args are handed to main as they are; for example "pt" gives the Portuguese texts.
		this.program = new Thread(() -> RobotTest.main(args));
		this.program.start();
	}

	/**
	 * Closes the showing dialog with OK, its field holding the input (empty where null), and
	 * returns its message; null when the program shows no dialog. So the menu is never cancelled,
	 * which would end the tests' process.
	 */
	private String answer(String input) throws Exception
	{
		// Ten-second limit; null is returned when it passes or when the program thread ends
		// without a dialog.
		long end = System.currentTimeMillis() + 10000;
		while (this.program.isAlive() && System.currentTimeMillis() < end)
		{
			for (Window window : Window.getWindows())
			{
				// The program must be waiting in the dialog: one closed before that blocks it for good.
				if (window instanceof JDialog && window.isShowing() && Arrays.stream(this.program
						.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(
								"java.awt.WaitDispatchSupport")))
				{
					// The cast relies on the option pane being the dialog's first content
					// component.
					JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane()
							.getComponent(0);
					// Repeated, since the dialog resets its value once it is shown.
					while (window.isShowing())
					{
						// Swing components are changed on the event dispatch thread, and the call
						// waits until that is done.
						SwingUtilities.invokeAndWait(() ->
						{
							// A message dialog has no field, so only prompts and the menu use this
							// input.
							pane.setInputValue(input == null ? "" : input);
							pane.setValue(JOptionPane.OK_OPTION);
						});
						// Gives the dialog time to hide before the loop checks again.
						Thread.sleep(20);
					}
					// The String.valueOf call turns any message object into text.
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(20);
		}
		return null;
	}

	/**
	 * Starts in English and creates the robot "R2" with max speed 50; returns at the menu.
	 */
	private void startWithRobot() throws Exception
	{
		this.start();
		// Closes the welcome, picks 1 at the menu, fills the name and max speed prompts, then
		// closes "Robot created.".
		this.answer(null);
		this.answer("1");
		this.answer("R2");
		this.answer("50");
		this.answer(null);
	}

	/**
	 * Answers 11 until the program ends, so that a failed test leaves no dialog to the next.
	 */
	@After
	public void exit() throws Exception
	{
		// Bounded to 20 rounds of up to ten seconds each, so a program that never ends cannot hold
		// the run.
		for (int i = 0; i < 20 && this.program.isAlive(); i++)
		{
			// An 11 typed into a message dialog is ignored; the next menu then takes it and exits.
			this.answer("11");
		}
	}

	@Test
	public void startShowsTheClassAndNoRobot() throws Exception
	{
		this.start();
		String welcome = this.answer(null);
		assertTrue(welcome, welcome.startsWith("Welcome to RobotTest!"));
		assertTrue(welcome, welcome.endsWith("br.caldaza.newton.robot.Robot"));
		// The menu still shows the text for no robot, since none has been created.
		String menu = this.answer("11");
		assertTrue(menu, menu.contains("1 - Create robot") && menu.contains("No robot created."));
	}

	@Test
	public void startWithPtSpeaksPortuguese() throws Exception
	{
		this.start("pt");
		assertTrue(this.answer(null).startsWith("Bem-vindo ao RobotTest!"));
		String menu = this.answer("11");
		assertTrue(menu, menu.contains("1 - Criar rob\u00f4") && menu.contains("Nenhum rob\u00f4 criado."));
		assertEquals("At\u00e9 logo!", this.answer(null));
	}

	@Test
	public void createReadsNameAndMaxSpeedOnce() throws Exception
	{
		this.start();
		this.answer(null);
		this.answer("1");
		assertEquals("Robot name:", this.answer("R2"));
		// A non-number shows the exception and asks only for the max speed again, not for the
		// name.
		assertEquals("Robot max speed:", this.answer("fast"));
		assertTrue(this.answer(null).contains("NumberFormatException"));
		assertEquals("Robot max speed:", this.answer("50"));
		assertEquals("Robot created.", this.answer(null));
		// Picking 1 again shows the robot's data in the menu, then refuses a second creation.
		String menu = this.answer("1");
		assertTrue(menu, menu.contains("Name: R2") && menu.contains("MaxSpeed: 50.0"));
		assertEquals("The robot is already created.", this.answer(null));
	}

	@Test
	public void optionsBeforeCreateSayNotCreated() throws Exception
	{
		this.start();
		this.answer(null);
		// Options 2 to 9 all need a robot; each one's refusal dialog is closed before the next
		// option.
		for (int option = 2; option <= 9; option++)
		{
			this.answer(String.valueOf(option));
			assertEquals("option " + option, "The robot is not created.", this.answer(null));
		}
	}

	@Test
	public void stopAndStandByChangeTheStatus() throws Exception
	{
		this.startWithRobot();
		this.answer("4");
		assertEquals("Robot stopped.", this.answer(null));
		assertTrue(this.answer("2").contains("Status: Stopped"));
		assertEquals("Robot in stand-by.", this.answer(null));
		assertTrue(this.answer("11").contains("Status: Stand-By"));
	}

	@Test
	public void exploreNeedsPowerAndAStillRobot() throws Exception
	{
		this.startWithRobot();
		// A new robot has no power, so exploring is refused until option 9 charges it fully.
		this.answer("3");
		assertEquals("No power: recharge the robot.", this.answer(null));
		this.answer("9");
		this.answer(null);
		this.answer("3");
		assertEquals("Robot exploring.", this.answer(null));
		String menu = this.answer("5");
		// Exploring from full charge leaves 90 % power and 20.0 degrees.
		assertTrue(menu, menu.contains("Status: Exploring") && menu.contains("Temperature: 20.0")
				&& menu.contains("Power: 90 %"));
		// Moves at 10 units; a moving robot cannot start exploring.
		this.answer("10");
		this.answer(null);
		this.answer("3");
		assertEquals("Stop the robot first.", this.answer(null));
	}

	@Test
	public void moveNeedsPowerAndStopsAtMaxSpeed() throws Exception
	{
		this.startWithRobot();
		this.answer("5");
		assertEquals("No power: recharge the robot.", this.answer(null));
		this.answer("9");
		this.answer(null);
		this.answer("5");
		// Here 30 units bring the speed from 0 to 30.0 m/s.
		assertEquals("Units of speed:", this.answer("30"));
		assertEquals("Robot moving.", this.answer(null));
		assertTrue(this.answer("5").contains("Speed: 30.0 m/s"));
		// Negative units slow the robot and give no power back.
		this.answer("-8");
		this.answer(null);
		String slower = this.answer("5");
		assertTrue(slower, slower.contains("Speed: 22.0 m/s") && slower.contains("Power: 93 %"));
		// From 22, adding 30 would give 52, so the speed is held at the max of 50.
		this.answer("30");
		this.answer(null);
		String menu = this.answer("11");
		assertTrue(menu, menu.contains("Speed: 50.0 m/s") && menu.contains("Status: Moving"));
	}

	@Test
	public void brakeSlowsOnlyAMovingRobot() throws Exception
	{
		this.startWithRobot();
		this.answer("6");
		// Braking a robot that does not move is refused with its name.
		assertEquals("R2 is stopped.", this.answer(null));
		this.answer("9");
		this.answer(null);
		this.answer("5");
		this.answer("40");
		this.answer(null);
		this.answer("6");
		// Braking by 10 from 40 leaves 30.0 m/s.
		this.answer("10");
		assertEquals("Robot braking.", this.answer(null));
		assertTrue(this.answer("11").contains("Speed: 30.0 m/s"));
	}

	@Test
	public void returnHomeOnlyWhileMoving() throws Exception
	{
		this.startWithRobot();
		this.answer("7");
		assertEquals("R2 is not moving.", this.answer(null));
		this.answer("9");
		this.answer(null);
		this.answer("5");
		this.answer("10");
		this.answer(null);
		this.answer("7");
		assertEquals("Robot returning home.", this.answer(null));
		assertTrue(this.answer("11").contains("Status: Returning-Home"));
	}

	@Test
	public void chargeAddsTenAndFullChargeGivesHundred() throws Exception
	{
		this.startWithRobot();
		this.answer("8");
		assertEquals("Robot charging.", this.answer(null));
		// Charging from 0 gives 10 %, and full charge then gives 100 %.
		assertTrue(this.answer("9").contains("Power: 10 %"));
		assertEquals("Robot fully charged.", this.answer(null));
		// Charging again at 100 % keeps the power at 100 %.
		assertTrue(this.answer("8").contains("Power: 100 %"));
		this.answer(null);
		assertTrue(this.answer("11").contains("Power: 100 %"));
	}

	@Test
	public void generateTestPrintsTheScriptAndLeavesTheRobot() throws Exception
	{
		this.startWithRobot();
		// Console output is captured only while option 10 runs, and the finally block restores it
		// even if an assertion fails.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		String before;
		try
		{
			before = this.answer("10");
			assertEquals("Test generated on the console.", this.answer(null));
		}
		finally
		{
			System.setOut(console);
		}
		String script = printed.toString("UTF-8").trim();
		assertTrue(script, script.startsWith("robotTest.show();"));
		// The printed script builds its own robot, Microbot with max speed 100, instead of using
		// R2.
		assertTrue(script, script.contains("Name: Microbot") && script.contains("MaxSpeed: 100.0"));
		assertTrue(script, script.endsWith("Robot in Standby"));
		// The menu is the same as before, so R2 is unchanged.
		assertEquals(before, this.answer("11"));
	}

	@Test
	public void menuRejectsOtherAnswersAndElevenExits() throws Exception
	{
		this.start();
		this.answer(null);
		this.answer("12");
		assertEquals("Invalid option.", this.answer(null));
		this.answer("abc");
		assertTrue(this.answer(null).contains("NumberFormatException"));
		// After both errors the menu is shown again, and 11 ends the program.
		assertTrue(this.answer("11").endsWith("Your option:"));
		assertEquals("Goodbye!", this.answer(null));
		this.program.join(10000);
		assertFalse(this.program.isAlive());
	}
}
