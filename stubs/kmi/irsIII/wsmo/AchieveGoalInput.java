package kmi.irsIII.wsmo;

import java.io.Serializable;

/**
 * Stand-in for the knowledge server's client library (see README): the value given for one input
 * role of a goal.
 */
public class AchieveGoalInput implements Serializable {

	private final String name;

	private final String value;

	public AchieveGoalInput(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
