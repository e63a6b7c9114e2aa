package com.valreren.aerial.entity.aircraft;

/** How an aircraft produces lift and steers. */
public enum AircraftKind {
	/**
	 * AircraftSpec.isHelicopter compares against this constant.
	 */
	HELICOPTER,
	AIRPLANE;
}
