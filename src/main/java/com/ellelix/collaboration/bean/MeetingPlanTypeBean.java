/*
 * Adds nothing to BaseVO; it only gives that type its own name.
 */
package com.ellelix.collaboration.bean;

public class MeetingPlanTypeBean extends BaseVO {
}
