package kmi.irsIII.wsmo;

import java.io.Serializable;
import java.util.ArrayList;

import kmi.irsIII.wsmo.WebServiceDescription.Effect;
import kmi.irsIII.wsmo.WebServiceDescription.PostCondition;

/**
 * Stand-in for the knowledge server's client library (see README): a goal and its roles.
 */
public abstract class GoalDescription implements Serializable {

	public abstract ArrayList getInputGoalRoles();

	public static class Goal extends GoalDescription {
		private final NonFunctionalProperties properties;
		private final ArrayList inputs;
		private final GoalRole output;
		private final ArrayList usedMediators;
		private final PostCondition postCondition;
		private final Effect effect;
		private final String parent;

		public Goal(NonFunctionalProperties properties, ArrayList inputs, GoalRole output,
				ArrayList usedMediators, PostCondition postCondition, Effect effect, String parent) {
			this.properties = properties;
			this.inputs = inputs;
			this.output = output;
			this.usedMediators = usedMediators;
			this.postCondition = postCondition;
			this.effect = effect;
			this.parent = parent;
		}

		public NonFunctionalProperties getNonFunctionalProperties() {
			return properties;
		}

		public ArrayList getInputGoalRoles() {
			return inputs;
		}

		public GoalRole getOutputGoalRole() {
			return output;
		}

		public ArrayList getGoalUsedMediators() {
			return usedMediators;
		}

		public PostCondition getPostCondition() {
			return postCondition;
		}

		public Effect getEffect() {
			return effect;
		}

		public String getGoalParent() {
			return parent;
		}
	}

	public static class GoalRole implements Serializable {
		private final String name;
		private final String type;
		private final String soapType;

		public GoalRole(String name, String type, String soapType) {
			this.name = name;
			this.type = type;
			this.soapType = soapType;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public String getSoapType() {
			return soapType;
		}
	}
}
