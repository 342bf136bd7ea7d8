// Stand-in for the restraints mod's IDetainableEntity, which players implement: a detained
// state (0 while held in a pillory, -1 when free) and where the entity is held.
package com.lazrproductions.cuffed.entity.base;

import org.joml.Vector3f;

public interface IDetainableEntity {
    int getDetained();

    Vector3f getDetainedPosition();

    void detain(int state, Vector3f position);

    void undetain();
}
