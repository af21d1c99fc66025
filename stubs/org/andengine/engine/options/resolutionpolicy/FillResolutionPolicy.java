// Stand-in for AndEngine: stretches the camera over the whole surface (the engine's touch mapping does so).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
