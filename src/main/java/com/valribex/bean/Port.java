/*
 * Holds a port's id, name and region as strings.
 */
package com.valribex.bean;

public class Port {
	private String name;
	private String region;
	private String portId;

	public void setName(String name) {
		this.name = name;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setPortId(String portId) {
		this.portId = portId;
	}

	public String getName() {
		return name;
	}

	public String getRegion() {
		return region;
	}

	public String getPortId() {
		return portId;
	}

	@Override
	public String toString() {
		// Joins the fields as id-name-region: "P1", "A" and "B" give "P1-A-B", and an unset field
		// prints as "null".
		return portId + "-" + name + "-" + region;
	}
}
