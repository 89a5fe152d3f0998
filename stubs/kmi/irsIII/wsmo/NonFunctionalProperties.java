package kmi.irsIII.wsmo;

import java.io.Serializable;

/**
 * Stand-in for the knowledge server's client library (see README): the name and ontology that
 * identify a description.
 */
public class NonFunctionalProperties implements Serializable {

	private String name;

	private String ontology;

	public NonFunctionalProperties() {
	}

	public NonFunctionalProperties(String name, String ontology) {
		this.name = name;
		this.ontology = ontology;
	}

	public String getName() {
		return name;
	}

	public String getOntology() {
		return ontology;
	}
}
