// Stand-in for AgentWeb: only a type here; the app passes references of it around (ApplyRider) and calls no member.
package com.just.agentweb;

/**
 * The app's web screens use android.webkit.WebView directly.
 */
public class AgentWeb {
}
