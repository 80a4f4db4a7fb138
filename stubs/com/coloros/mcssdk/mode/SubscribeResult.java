// Stand-in for the OPPO push SDK (com.coloros.mcssdk): SubscribeResult, one alias, tag or account a
// subscription call reports.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
}
