// Stand-in for the OPPO push SDK (com.coloros.mcssdk): SubscribeResult under its obfuscated name `e`,
// one alias, tag or account a subscription call reports.
package com.coloros.mcssdk.h;

public class e {
}
