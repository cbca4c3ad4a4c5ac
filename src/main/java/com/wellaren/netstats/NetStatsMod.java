/*
 * Common entry point with an empty initializer that only defines the mod id.
 */
package com.wellaren.netstats;

import net.fabricmc.api.ModInitializer;

public class NetStatsMod implements ModInitializer {

	public static final String MOD_ID = "netstats";

	@Override
	public void onInitialize() {
	}
}
