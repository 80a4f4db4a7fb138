/*
 * Declares nothing, so only MyTag's tag, object, json and extras are available.
 */
package com.ellelix.collaboration.bean;

public class ProblemInitBean extends MyTag {
}
