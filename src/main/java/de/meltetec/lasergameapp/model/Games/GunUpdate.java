/*
 * Declares GunUpdate with no fields, constructors or methods of its own.
 */
package de.meltetec.lasergameapp.model.Games;

public class GunUpdate {
}
