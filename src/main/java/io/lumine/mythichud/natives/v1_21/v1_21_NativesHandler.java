package io.lumine.mythichud.natives.v1_21;

import io.lumine.mythichud.natives.v1_19_4.v1_19_4_NativesHandler;

/**
 * Uses the 1.19.4 packet and boss bar support, the one natives implementation this build holds.
 */
public class v1_21_NativesHandler extends v1_19_4_NativesHandler {
}
