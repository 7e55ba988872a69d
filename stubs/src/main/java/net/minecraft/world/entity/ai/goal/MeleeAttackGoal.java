// Stand-in for Minecraft's MeleeAttackGoal: runs while the mob has a target.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class MeleeAttackGoal extends Goal {
    private final Mob mob;

    public MeleeAttackGoal(Mob mob, double speed, boolean followWithoutSight) {
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        return mob.getTarget() != null;
    }
}
