package kmi.irsIII.wsmo;

import java.io.Serializable;
import java.util.ArrayList;

import kmi.irsIII.wsmo.GoalDescription.Goal;
import kmi.irsIII.wsmo.WebServiceDescription.WSNonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.WebService;

/**
 * Stand-in for the knowledge server's client library (see README): a mediator, named by its
 * properties.
 */
public abstract class MediatorDescription implements Serializable {

	private final WSNonFunctionalProperties properties;

	protected MediatorDescription(WSNonFunctionalProperties properties) {
		this.properties = properties;
	}

	public WSNonFunctionalProperties getWSNonFunctionalProperties() {
		return properties;
	}

	/**
	 * A mediator used by another description; the dialogs name it only.
	 */
	public static class OOMediator extends MediatorDescription {
		public OOMediator(WSNonFunctionalProperties properties, ArrayList sources,
				Object target, Reduction reduction) {
			super(properties);
		}
	}

	/**
	 * Links a web service (the source) to the goal it solves (the target).
	 */
	public static class WGMediator extends MediatorDescription {
		private final WebService source;
		private final Goal target;
		private final Goal mediationService;
		private final ArrayList usedOOMediators;
		private final Reduction reduction;

		public WGMediator(WSNonFunctionalProperties properties, WebService source, Goal target,
				Goal mediationService, ArrayList usedOOMediators, Reduction reduction) {
			super(properties);
			this.source = source;
			this.target = target;
			this.mediationService = mediationService;
			this.usedOOMediators = usedOOMediators;
			this.reduction = reduction;
		}

		public Object getSourceComponent() {
			return source;
		}

		public Object getTargetComponent() {
			return target;
		}

		public Object getMediationService() {
			return mediationService;
		}

		public ArrayList getUsedOOMediators() {
			return usedOOMediators;
		}

		public Reduction getReduction() {
			return reduction;
		}
	}

	public static class Reduction extends LogicalExpression {
		public Reduction(String logicalExp) {
			super(logicalExp);
		}
	}
}
