package kmi.irsIII.wsmo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the knowledge server's client library (see README): a web service, its roles,
 * capability and interface.
 */
public class WebServiceDescription {

	public static class WSNonFunctionalProperties extends NonFunctionalProperties {
		public WSNonFunctionalProperties() {
		}

		public WSNonFunctionalProperties(String name, String ontology) {
			super(name, ontology);
		}
	}

	public static class WebService implements Serializable {
		private final WSNonFunctionalProperties properties;
		private final ArrayList inputs;
		private final WSRole output;
		private final ServiceCapability capability;
		private final ServiceInterface serviceInterface;
		private final ArrayList usedOOMediators;
		private final String parent;

		public WebService(WSNonFunctionalProperties properties, ArrayList inputs, WSRole output,
				ServiceCapability capability, ServiceInterface serviceInterface,
				ArrayList usedOOMediators, String parent) {
			this.properties = properties;
			this.inputs = inputs;
			this.output = output;
			this.capability = capability;
			this.serviceInterface = serviceInterface;
			this.usedOOMediators = usedOOMediators;
			this.parent = parent;
		}

		public WSNonFunctionalProperties getWSNonFunctionalProperties() {
			return properties;
		}

		public ArrayList getInputWSRoles() {
			return inputs;
		}

		public WSRole getOutputWSRole() {
			return output;
		}

		public ServiceCapability getServiceCapability() {
			return capability;
		}

		public ServiceInterface getServiceInterface() {
			return serviceInterface;
		}

		public ArrayList getUsedOOMediators() {
			return usedOOMediators;
		}

		public String getServiceParent() {
			return parent;
		}
	}

	public static class WSRole implements Serializable {
		private final String name;
		private final String type;

		public WSRole(String name, String type) {
			this.name = name;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}
	}

	public static class ServiceCapability implements Serializable {
		private final NonFunctionalProperties properties;
		private final ArrayList usedMediators;
		private final PreCondition preCondition;
		private final PostCondition postCondition;
		private final Assumption assumption;
		private final Effect effect;
		private final String parent;

		public ServiceCapability(NonFunctionalProperties properties, ArrayList usedMediators,
				PreCondition preCondition, PostCondition postCondition, Assumption assumption,
				Effect effect, String parent) {
			this.properties = properties;
			this.usedMediators = usedMediators;
			this.preCondition = preCondition;
			this.postCondition = postCondition;
			this.assumption = assumption;
			this.effect = effect;
			this.parent = parent;
		}

		public NonFunctionalProperties getNonFunctionalProperties() {
			return properties;
		}

		public ArrayList getCapabilityUsedMediators() {
			return usedMediators;
		}

		public PreCondition getPreCondition() {
			return preCondition;
		}

		public PostCondition getPostCondition() {
			return postCondition;
		}

		public Assumption getAssumption() {
			return assumption;
		}

		public Effect getEffect() {
			return effect;
		}

		public String getCapabilityParent() {
			return parent;
		}
	}

	public static class ServiceInterface implements Serializable {
		private final NonFunctionalProperties properties;
		private final ArrayList usedMediators;
		private final Choreography choreography;
		private final Orchestration orchestration;
		private final String parent;

		public ServiceInterface(NonFunctionalProperties properties, ArrayList usedMediators,
				Choreography choreography, Orchestration orchestration, String parent) {
			this.properties = properties;
			this.usedMediators = usedMediators;
			this.choreography = choreography;
			this.orchestration = orchestration;
			this.parent = parent;
		}

		public NonFunctionalProperties getNonFunctionalProperties() {
			return properties;
		}

		public ArrayList getInterfaceUsedMediators() {
			return usedMediators;
		}

		public Choreography getChoreography() {
			return choreography;
		}

		public Orchestration getOrchestration() {
			return orchestration;
		}

		public String getInterfaceParent() {
			return parent;
		}
	}

	public static class PreCondition extends LogicalExpression {
		public PreCondition(String logicalExp) {
			super(logicalExp);
		}
	}

	public static class PostCondition extends LogicalExpression {
		public PostCondition(String logicalExp) {
			super(logicalExp);
		}
	}

	public static class Assumption extends LogicalExpression {
		public Assumption(String logicalExp) {
			super(logicalExp);
		}
	}

	public static class Effect extends LogicalExpression {
		public Effect(String logicalExp) {
			super(logicalExp);
		}
	}

	/**
	 * A named pattern: what a choreography and an orchestration hold.
	 */
	static class NamedPattern implements Serializable {
		private final String name;
		private final String pattern;

		NamedPattern(String name, String pattern) {
			this.name = name;
			this.pattern = pattern;
		}

		public String getName() {
			return name;
		}

		public String getPattern() {
			return pattern;
		}
	}

	public static class Choreography extends NamedPattern {
		public Choreography(String name, String pattern) {
			super(name, pattern);
		}
	}

	public static class Orchestration extends NamedPattern {
		public Orchestration(String name, String pattern) {
			super(name, pattern);
		}
	}
}
