/*
 * Calls Robot directly, without dialogs, and checks the numbers its rules give at their limits:
 * power running out, speed trimmed at max speed and at zero, cooling on stop and a lowered max
 * speed.
 */
package br.caldaza.newton.robot;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RobotRulesTest
{
	@Test
	public void powerFallingToZeroForcesStandBy()
	{
		Robot robot = new Robot("R2", 1000);
		// From no power a single charge gives 10, which the speed-up uses up; stand-by then sets
		// both speed and temperature to zero.
		robot.charge();
		robot.speedUp(100);
		assertEquals(0, robot.getPower());
		assertEquals(Robot.STAND_BY, robot.getStatus());
		assertEquals(0.0, robot.getSpeed(), 0);
		assertEquals(0.0, robot.getTemperature(), 0);
	}

	@Test
	public void speedStepsAreTrimmedAtMaxSpeedAndAtZero()
	{
		Robot robot = new Robot("R2", 20);
		robot.fullCharge();
		// The second step of 14 is cut to 6, ending at the max of 20 with 96 power.
		robot.speedUp(14);
		robot.speedUp(14);
		assertEquals(20.0, robot.getSpeed(), 0);
		assertEquals(10.0, robot.getTemperature(), 0);
		assertEquals(96, robot.getPower());

		// Slowing by 30 from 20 stops at zero, and the status becomes stopped.
		robot.speedDown(30);
		assertEquals(0.0, robot.getSpeed(), 0);
		assertEquals(Robot.STOPPED, robot.getStatus());
		assertEquals(0.0, robot.getTemperature(), 0);
	}

	@Test
	public void stopCoolsByTenPercent()
	{
		Robot robot = new Robot("R2", 100);
		robot.fullCharge();
		robot.speedUp(20);
		robot.stop();
		assertEquals(9.0, robot.getTemperature(), 0);
		assertEquals(0.0, robot.getSpeed(), 0);
		assertEquals(Robot.STOPPED, robot.getStatus());
	}

	@Test
	public void maxSpeedIgnoresNonPositiveValuesAndCapsTheSpeed()
	{
		Robot robot = new Robot("R2", 50);
		robot.fullCharge();
		robot.speedUp(40);
		// A max speed of zero is ignored, but 30 is taken and pulls the speed of 40 down to it.
		robot.setMaxSpeed(0);
		assertEquals(50.0, robot.getMaxSpeed(), 0);
		robot.setMaxSpeed(30);
		assertEquals(30.0, robot.getSpeed(), 0);
	}
}
