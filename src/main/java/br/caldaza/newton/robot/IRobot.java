/*
 * Declares the operations a robot offers: name and max speed with setters, read-only speed,
 * temperature, status and power, plus motion, mode and charging commands.
 */
package br.caldaza.newton.robot;

public interface IRobot
{
	String getName();
	void setName(String newName);
	double getSpeed();
	double getTemperature();
	byte getStatus();
	int getPower();
	double getMaxSpeed();
	void setMaxSpeed(double maxSpeed);
	void show();
	void stop();
	void speedUp(double speed);
	void speedUp();
	void speedDown(double speed);
	void brake();
	void standBy();
	void exploring();
	void returning();
	void charge();
	void fullCharge();
}
