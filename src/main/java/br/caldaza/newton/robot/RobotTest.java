/*
 * Runs a Swing menu loop that drives one IRobot through dialogs. All text is looked up in a
 * bundled properties file under language-prefixed keys. The constructor keeps only the concrete
 * class name of the robot passed in. Option 1 later reflectively builds a fresh instance of that
 * class and sets its name and max speed. The other options check that the robot exists and, where
 * needed, its status or power before calling the matching IRobot method. Option 10 builds a
 * separate instance and prints a scripted call sequence to the console.
 */
package br.caldaza.newton.robot;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class RobotTest
{
	/**
	 * Keys have the form "<language>.<key>", for example "eng.menu".
	 */
	private Properties messages = new Properties();
	private String language = "eng";
	/**
	 * Class used for reflective creation in options 1 and 10.
	 */
	private String className;

	/**
	 * Null until option 1 creates a robot, and the menu shows the "null" message while it is null.
	 */
	private IRobot robot1 = null;

	public static void main(String[] args)
	{
		RobotTest program = new RobotTest(new Robot(), args);
		program.mainMenu();
	}

	public RobotTest(IRobot robot, String... lang)
	{
		this.language = "eng";
		if (lang.length > 0)
		{
			// This is a substring test, so any argument contained in "pt|ptb|pt-br", such as "br"
			// or "t|p", selects Portuguese.
			if ("pt|ptb|pt-br"
					.indexOf(lang[0]) >= 0)
			{
				this.language = "ptb";
			}

		}

		this.robot1 = robot;
		this.className = this.robot1.getClass().getName();
		// The passed instance is dropped so the session begins with no robot.
		this.robot1 = null;

		try
		{
			// On an IOException the trace is printed and messages stay empty, so getMsg returns
			// null for every key.
			InputStream file = RobotTest.class.getClassLoader()
					.getResourceAsStream("br/caldaza/newton/robot/messages.properties");
			this.messages.load(file);
			file.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}



		// The icon is resolved relative to this class's package, unlike the properties file, which
		// is looked up from the class loader root.
		JOptionPane.showMessageDialog(null,
				new StringBuilder(String.valueOf(this.getMsg("welcome"))).append("\n\n")
						.append(this.getMsg("yourClass")).append("\n")
						.append(robot.getClass().getName()).toString(),
				"RobotTest!", JOptionPane.ERROR_MESSAGE,
				new ImageIcon(this.getClass().getResource("robot-3.png")));
	}
	
	private String getMsg(String key)
	{
		// Returns null for a key absent from the file. Builders wrap the first value in
		// String.valueOf, so a missing first value prints "null" instead of throwing.
		return this.messages.getProperty(String.format("%s.%s", this.language, key));
	}

	public void mainMenu()
	{
		// Starts at 1 only so the loop runs at least once.
		int opcao = 1;
		do
		{
			String menu = new StringBuilder(String.valueOf(this.getMsg("menu"))).append("\n\n")
					.append(this.getMsg("option1")).append("\n")
					.append(this.getMsg("option2")).append("\n")
					.append(this.getMsg("option3")).append("\n")
					.append(this.getMsg("option4")).append("\n")
					.append(this.getMsg("option5")).append("\n")
					.append(this.getMsg("option6")).append("\n")
					.append(this.getMsg("option7")).append("\n")
					.append(this.getMsg("option8")).append("\n")
					.append(this.getMsg("option9")).append("\n")
					.append(this.getMsg("option10")).append("\n")
					.append(this.getMsg("option11")).append("\n\n")
					.append("Status:\n")
					.append(this.robot1 == null ? this.getMsg("null") : this.robot1)
					.append("\n").append(this.getMsg("yourOption")).toString();
			
			ImageIcon icon = new ImageIcon(this.getClass().getResource("robot-1.png"));
			
			// Passing null selection values gives a free-text field. The result is null when the
			// dialog is cancelled or closed.
			String str = (String) JOptionPane.showInputDialog(null, menu,
					"RobotTest by Sample Author",
					JOptionPane.QUESTION_MESSAGE, icon, null, "");
			if (str == null)
			{
				JOptionPane.showMessageDialog(null, this.getMsg("exit"));
				// Cancelling the menu ends the JVM immediately, without reaching option 11.
				System.exit(0);
			}

			try
			{
				opcao = Integer.parseInt(str);
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(null, ex);
				// In a do-while, continue jumps to the condition, which still holds the previous
				// option, never 11, so the menu repeats.
				continue;
			}

			switch (opcao)
			{
			// Criação
			case 1:
				if (this.robot1 != null)
				{
					JOptionPane.showMessageDialog(null,
							this.getMsg("alreadyCreated"));
					break;
				}

				// Name and limit are read before the instance exists. A cancelled name prompt
				// returns null, which is passed to setName.
				String name = this.readString(this.getMsg("readName"));

				double maxSpeed = this.readDouble(this.getMsg("readMaxSpeed"));

				JOptionPane.showMessageDialog(null, this.getMsg("created"));

				try
				{
					// Class.newInstance needs an accessible no-argument constructor, so the robot
					// starts with the defaults from that constructor.
					this.robot1 = (IRobot) Class.forName(this.className)
							.newInstance();
				}
				catch (InstantiationException
						| IllegalAccessException
						| ClassNotFoundException e1)
				{
					e1.printStackTrace();
				}

				// Nome
				this.robot1.setName(name);
				// Velocidade Máxima
				this.robot1.setMaxSpeed(maxSpeed);
				break;
			// Stand-By
			case 2:
				if (this.robot1 == null)
				{
					JOptionPane.showMessageDialog(null,
							this.getMsg("notCreated"));
					break;
				}

				this.robot1.standBy();
				JOptionPane.showMessageDialog(null,
						this.getMsg("changeStandby"));
				break;

			// Exploring
			case 3:
				if (this.robot1 == null)
				{
					JOptionPane.showMessageDialog(null,
							this.getMsg("notCreated"));
					break;
				}

				// The menu blocks only moving states. Robot.exploring itself acts only from
				// STOPPED or STAND_BY, so from EXPLORING the call changes nothing, yet the
				// confirmation still shows.
				if ((this.robot1.getStatus() == Robot.MOVING)
						|| (this.robot1.getStatus() == Robot.RETURNING_HOME))
				{
					JOptionPane.showMessageDialog(null,
							this.getMsg("stopFirst"));
					break;
				}

				// A newly created Robot has power 0, so it must be charged before exploring or
				// moving.
				if (this.robot1.getPower() <= 0)
				{
					JOptionPane.showMessageDialog(null, this.getMsg("recharge"));
					break;
				}

				this.robot1.exploring();
				JOptionPane.showMessageDialog(null,
						this.getMsg("changeExploring"));
				break;
			// Stop
			case 4:
				if (this.robot1 == null)
				{
					JOptionPane.showMessageDialog(null,
							this.getMsg("notCreated"));
					break;
				}

				this.robot1.stop();
				JOptionPane.showMessageDialog(null, this.getMsg("changeStop"));
				break;
			// Move
			case 5:
				if (this.robot1 == null)
				{
					JOptionPane.showMessageDialog(null,
							this.getMsg("notCreated"));
					break;
				}
				
				// Se estiver sem energia
				if (this.robot1.getPower() <= 0)
				{
					JOptionPane.showMessageDialog(null, this.getMsg("recharge"));
					break;
				}
				

				// The entered value is the speedUp step, not a target speed, and negative values
				// are passed through.
				double speed = this.readDouble(this.getMsg("readUnits"));
				this.robot1.speedUp(speed);
				JOptionPane.showMessageDialog(null, this.getMsg("moving"));
				break;
			// Brake
			case 6:
				if (this.robot1 == null)
				{
					JOptionPane.showMessageDialog(null,
							this.getMsg("notCreated"));
					break;
				}

				// Braking is allowed only in MOVING or RETURNING_HOME. The message format receives
				// the robot's name.
				if ((this.robot1.getStatus() == Robot.STAND_BY)
						|| (this.robot1.getStatus() == Robot.EXPLORING)
						|| (this.robot1.getStatus() == Robot.STOPPED))
				{
					JOptionPane.showMessageDialog(null,
							String.format(this.getMsg("stopped"),
									this.robot1.getName()));
					break;
				}

				double brakeSpeed = this.readDouble(this.getMsg("readUnits"));
				this.robot1.speedDown(brakeSpeed);
				JOptionPane.showMessageDialog(null, this.getMsg("braking"));
				break;
			// Return Home
			case 7:
				if (this.robot1 == null)
				{
					JOptionPane.showMessageDialog(null,
							this.getMsg("notCreated"));
					break;
				}

				if ((this.robot1.getStatus() == Robot.MOVING)
						|| (this.robot1.getStatus() == Robot.RETURNING_HOME))
				{
					// From RETURNING_HOME this call changes nothing in Robot, but the message
					// still shows.
					this.robot1.returning();
					JOptionPane.showMessageDialog(null,
							this.getMsg("returning"));
				}
				else
				{
					JOptionPane.showMessageDialog(null,
							String.format(this.getMsg("notMoving"),
									this.robot1.getName()));
				}
				break;
			// Charge
			case 8:
				if (this.robot1 == null)
				{
					JOptionPane.showMessageDialog(null,
							this.getMsg("notCreated"));
					break;
				}

				this.robot1.charge();
				JOptionPane.showMessageDialog(null, this.getMsg("charging"));
				break;

			// Full Charge
			case 9:
				if (this.robot1 == null)
				{
					JOptionPane.showMessageDialog(null,
							this.getMsg("notCreated"));
					break;
				}

				this.robot1.fullCharge();
				JOptionPane.showMessageDialog(null, this.getMsg("charged"));
				break;

			// Generate Test
			case 10:
				// Independent of robot1, so it works before any robot is created.
				IRobot robotTest = null;
				try
				{
					robotTest = (IRobot) Class.forName(this.className)
							.newInstance();
				}
				catch (InstantiationException
						| IllegalAccessException
						| ClassNotFoundException e)
				{
					e.printStackTrace();
				}

				System.out.println("robotTest.show();");
				robotTest.show();

				System.out.println("robotTest.name = \"Microbot\"");
				robotTest.setName("Microbot");
				robotTest.show();

				System.out.println("robotTest.maxSpeed = 100");
				robotTest.setMaxSpeed(100);
				robotTest.show();

				System.out.println("robotTest.fullCharge();");
				robotTest.fullCharge();
				robotTest.show();

				System.out.println("robotTest.standBy();");
				robotTest.standBy();
				robotTest.show();

				System.out.println("robotTest.stop();");
				robotTest.stop();
				robotTest.show();

				System.out.println("robotTest.speedUp(10);");
				robotTest.speedUp(10);
				robotTest.show();

				System.out.println("robotTest.speedUp();");
				robotTest.speedUp();
				robotTest.show();

				System.out.println("robotTest.speedDown(5);");
				robotTest.speedDown(5);
				robotTest.show();

				System.out.println("robotTest.breaking();");
				robotTest.brake();
				robotTest.show();

				System.out.println("robotTest.speedDown(5);");
				robotTest.speedDown(5);
				robotTest.show();

				System.out.println("robotTest.returning();");
				robotTest.returning();
				robotTest.show();

				System.out.println("robotTest.standBy();");
				robotTest.standBy();
				robotTest.show();

				System.out.println("robotTest.charge();");
				robotTest.charge();
				robotTest.show();

				System.out.println("robotTest.fullCharge();");
				robotTest.fullCharge();
				robotTest.show();

				// For Robot the trace runs: stop, then speedUp(10) gives speed 10, heat 5 and
				// power 98. speedUp() gives 21, 10.5 and 96. Braking leaves 9.4, and standBy
				// zeroes it before charging. The check therefore succeeds and prints.
				if (robotTest.getStatus() == Robot.STAND_BY)
				{
					System.out.println("Robot in Standby");
				}

				JOptionPane.showMessageDialog(null,
						this.getMsg("testGenerated"));
				break;

			case 11:
				JOptionPane.showMessageDialog(null, this.getMsg("exit"));
				break;

			// Covers any number outside 1–11.
			default:
				JOptionPane.showMessageDialog(null, this.getMsg("invalid"));
				break;
			}

		}
		while (opcao != 11);
	}

	/**
	 * Retries only if the dialog throws. A cancel returns null, which is passed back as the name.
	 */
	private String readString(String message)
	{
		String strNome = "";

		boolean test = true;
		do
		{
			try
			{
				strNome = JOptionPane.showInputDialog(null, message,
						this.getMsg("dataInput"),
						JOptionPane.QUESTION_MESSAGE);
				test = false;
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(null, ex);
			}
		}
		while (test);

		return strNome;
	}

	/**
	 * Cancelling passes null to parseDouble, which throws and is caught, so the prompt repeats
	 * until a parseable value such as "12.5" or "1e3" is entered.
	 */
	private double readDouble(String message)
	{
		double speed = 0;
		boolean test = true;
		do
		{
			try
			{
				speed = Double.parseDouble(JOptionPane.showInputDialog(null,
						message, this.getMsg("dataInput"),
						JOptionPane.QUESTION_MESSAGE));
				test = false;
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(null, ex);
			}
		}
		while (test);

		return speed;
	}
}
