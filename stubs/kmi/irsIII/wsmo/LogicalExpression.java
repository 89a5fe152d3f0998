package kmi.irsIII.wsmo;

import java.io.Serializable;

/**
 * Stand-in for the knowledge server's client library (see README): the text of a condition,
 * effect or reduction.
 */
public class LogicalExpression implements Serializable {

	private final String logicalExp;

	public LogicalExpression(String logicalExp) {
		this.logicalExp = logicalExp;
	}

	public String getLogicalExp() {
		return logicalExp;
	}
}
