package de.obnevio.oakforest;

/**
 * Gives access to a SpatialForest through oakforest$cache().
 */
public interface SpatialForestOwner {
    SpatialForest oakforest$cache();
}
