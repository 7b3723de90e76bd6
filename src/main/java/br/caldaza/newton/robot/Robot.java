/*
 * Models a robot whose speed, temperature and power are kept in range by private setters, while
 * the motion and mode commands update these values together. Speed is clamped to maxSpeed, and a
 * non-positive speed calls stop. Power is clamped to 0–100, and reaching 0 calls standBy, which
 * zeroes speed and temperature. Status holds one of five byte constants. exploring changes it only
 * from STOPPED or STAND_BY, and returning changes it only from MOVING.
 */
package br.caldaza.newton.robot;

public class Robot implements IRobot
{
	// Atributos
	private String name;
	private double speed;
	private double temperature;
	private byte status;
	private int power;
	/**
	 * Stays 0 unless the two-argument constructor or setMaxSpeed sets it. With a 0 limit, speedUp
	 * trims every step to 0 and ends in STOPPED.
	 */
	private double maxSpeed;
	
	// Status
	public static final byte STAND_BY = 1;
	public static final byte MOVING = 2;
	public static final byte EXPLORING = 3;
	public static final byte STOPPED = 4;
	public static final byte RETURNING_HOME = 5;

	// Construtores
	public Robot()
	{
		// Power, speed and temperature are left at 0, so a new robot starts with no charge.
		name = "No Name";
		status = STAND_BY;
	}
	
	public Robot(String theName)
	{
		this();
		name = theName;
	}

	public Robot(String theName, double speed)
	{
		this(theName);
		maxSpeed = speed;
	}

	// Métodos
	@Override
	public String getName()
	{
		return this.name;
	}
	
	@Override
	public void setName(String newName)
	{
		name = newName;
	}

	@Override
	public double getSpeed()
	{
		return speed;
	}
	
	/**
	 * The stop check runs before the clamp, so a non-positive result replaces the caller's MOVING
	 * status with STOPPED and cools the robot by 10%.
	 */
	private void setSpeed(double newSpeed)
	{
		speed = newSpeed;
		if (speed <= 0)
		{
			this.stop();
		}

		if (speed > maxSpeed)
		{
			speed = maxSpeed;
		}
	}

	@Override
	public double getTemperature()
	{
		return temperature;
	}
	
	private void setTemperature(double newTemperature)
	{
		temperature = newTemperature;
		if (temperature < 0)
		{
			temperature = 0;
		}
	}

	@Override
	public byte getStatus()
	{
		return this.status;
	}
	
	/**
	 * A status outside the five constants yields an empty string. The local variable shadows the
	 * field, which is why the switch reads this.status.
	 */
	public String getStatusName()
	{
		String status = "";
		switch (this.status)
		{
			case STAND_BY:
				status = "Stand-By";
				break;
			case MOVING:
				status = "Moving";
				break;
			case EXPLORING:
				status = "Exploring";
				break;
			case STOPPED:
				status = "Stopped";
				break;
			case RETURNING_HOME:
				status = "Returning-Home";
				break;
		}
		
		return status;
	}

	@Override
	public int getPower()
	{
		return power;
	}
	
	/**
	 * The zero check runs after clamping. For example, power 5 minus 10 becomes 0, and standBy
	 * then overrides any status the caller had just set.
	 */
	private void setPower(int newPower)
	{
		power = newPower;
		if (power < 0)
		{
			power = 0;
		}
		if (power > 100)
		{
			power = 100;
		}	
		
		if (power == 0)
		{
			this.standBy();
		}
	}
	
	@Override
	public double getMaxSpeed()
	{
		return maxSpeed;
	}

	@Override
	public void setMaxSpeed(double newMaxSpeed)
	{
		// A non-positive limit is ignored, but speed is still clamped to the current limit.
		// Lowering the limit from 100 to 40 at speed 60 writes 40 directly, bypassing setSpeed, so
		// status and temperature stay as they were.
		if (newMaxSpeed > 0)
		{
			maxSpeed = newMaxSpeed;
		}

		if (speed > maxSpeed)
		{
			speed = maxSpeed;
		}
	}
	
	@Override
	public String toString()
	{
		return new StringBuilder("Name: ").append(this.getName())
				.append("\nPower: ").append(this.getPower()).append(" %")
				.append("\nSpeed: ").append(this.getSpeed()).append(" m/s")
				.append("\nStatus: ").append(this.getStatusName())
				.append("\nTemperature: ").append(this.getTemperature()).append(" °F")
				.append("\nMaxSpeed: ").append(this.getMaxSpeed())
				.append("\n").toString();
	}

	@Override
	public void show()
	{
		System.out.println(this.toString());
	}

	/**
	 * The step is trimmed so speed never passes maxSpeed; heat rises by half the applied step and
	 * power drops by a quarter of a positive step, truncated, so steps under 4 cost nothing.
	 */
	@Override
	public void speedUp(double speed)
	{
		double diff = speed;
		// A non-positive step still runs while below the limit. For example, speed 10, limit 100
		// and speedUp(-3) give speed 7 and temperature −1.5 floored at 0, with no power cost.
		// Worked case: speed 90, limit 100 and speedUp(20) trim the step to 10, giving speed 100,
		// heat +5 and power −2.
		if ((speed > 0) || (this.speed < maxSpeed))
		{
			if (this.speed + diff > maxSpeed)
			{
				diff = maxSpeed - this.speed;
			}

			status = MOVING;
			setSpeed(this.speed + diff);
			setTemperature(temperature + diff / 2);
			setPower(power - (int)(Math.max(diff, 0) * 0.25));
		}
		
		
	}

	@Override
	public void speedUp()
	{
		// The step is 110% of the current speed, so the new speed is 2.1 times the old one, for
		// example 10 becomes 21. At speed 0 the step is 0, which leads setSpeed into stop.
		speedUp(this.speed * 1.10);
	}

	@Override
	public void speedDown(double speed)
	{
		double diff = speed;
		// Non-positive steps are ignored. The step is capped at the current speed, and braking
		// costs no power.
		if (speed > 0)
		{
			if (this.speed - diff < 0)
			{
				diff = this.speed;
			}

			status = MOVING;
			setSpeed(this.speed - diff);
			setTemperature(temperature - diff / 2);
		}
	}

	@Override
	public void brake()
	{
		// Removes 10% of the current speed, so a moving robot slows to 90% and never reaches 0
		// this way.
		this.speedDown(this.speed * 0.1);
	}

	@Override
	public void stop()
	{
		speed = 0;
		// Cuts temperature by 10% through the setter.
		this.setTemperature(temperature - (temperature * 0.1));
		status = STOPPED;
	}

	@Override
	public void standBy()
	{
		// Leaves power unchanged.
		status = STAND_BY;
		speed = 0.0;
		temperature = 0.0;
	}

	@Override
	public void exploring()
	{
		if (this.getStatus() == STOPPED || this.getStatus() == STAND_BY)
		{
			status = EXPLORING;
			this.setTemperature(temperature + 20);
			this.setPower(power - 10);
		}
	}
	
	@Override
	public void returning()
	{
		if (status == MOVING)
		{
			status = RETURNING_HOME;
		}
	}

	@Override
	public void charge()
	{
		this.setPower(power + 10);
	}

	@Override
	public void fullCharge()
	{
		// Writes power directly, skipping setPower's clamp and stand-by check.
		power = 100;
	}
}
