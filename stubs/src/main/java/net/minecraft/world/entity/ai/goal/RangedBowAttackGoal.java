// Stand-in for Minecraft's RangedBowAttackGoal: runs while the mob has a target.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RangedBowAttackGoal extends Goal {
    private final Mob mob;

    public RangedBowAttackGoal(Mob mob) {
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        return mob.getTarget() != null;
    }
}
