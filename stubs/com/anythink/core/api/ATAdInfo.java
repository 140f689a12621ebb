// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: the info passed to ad callbacks (no ad is ever shown, so it carries nothing).
package com.anythink.core.api;

public class ATAdInfo {
}
