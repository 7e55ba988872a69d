/*
 * Builds a client-side humanoid armor model whose decorative plates depend on the equipment slot
 * it is made for. The static layer method starts from the base humanoid mesh, inflated by 0.5 for
 * leggings and 1.0 for every other slot. It gives the hat part an empty cube list, then attaches
 * slot-specific boxes to the head, body, arm or leg parts through add. The constructor turns that
 * layer definition into the model's parts. A slot other than head, chest, legs or feet gets only
 * the inflated base mesh, with no plates.
 */
package de.obnevio.obsidianfragments.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ObsidianArmorModel extends HumanoidModel<LivingEntity> {
    /**
     * Every instance rebuilds its layer from scratch, so construct one model per slot rather than
     * one per render.
     */
    public ObsidianArmorModel(EquipmentSlot slot) {
        super(layer(slot).m_171564_());
    }

    public static LayerDefinition layer(EquipmentSlot slot) {
        // The ternary gives leggings the thinner 0.5 inflation, while head, chest and feet use
        // 1.0.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(slot == EquipmentSlot.LEGS ? 0.5F : 1.0F), 0.0F);
        PartDefinition root = mesh.m_171576_();
        // The hat part is replaced with a cube list that has no boxes.
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        if (slot == EquipmentSlot.HEAD) add(root, "head", "forehead_plate", 32, 0, new float[] { -4.4F, -8.7F, -4.6F, 8.8F, 2.5F, 0.65F }, 0.0F, 0.0F, 0.0F, 0.0F);
        // The brows are mirror images. Each box spans -2.2 to 2.2 around its own pivot. The pivots
        // sit at x = -2 and x = 2, and the tilts are 0.28 and -0.28 about z.
        if (slot == EquipmentSlot.HEAD) add(root, "head", "left_v_brow", 32, 0, new float[] { -2.2F, -0.65F, -0.3F, 4.4F, 1.3F, 0.7F }, -2.0F, -6.0F, -4.65F, 0.28F);
        if (slot == EquipmentSlot.HEAD) add(root, "head", "right_v_brow", 32, 0, new float[] { -2.2F, -0.65F, -0.3F, 4.4F, 1.3F, 0.7F }, 2.0F, -6.0F, -4.65F, -0.28F);
        if (slot == EquipmentSlot.HEAD) add(root, "head", "nose_bevel", 52, 10, new float[] { -0.65F, -5.9F, -5.05F, 1.3F, 1.5F, 0.75F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.HEAD) add(root, "head", "right_temple", 32, 0, new float[] { -4.9F, -7.8F, -3.5F, 0.8F, 3.8F, 6.8F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.HEAD) add(root, "head", "left_temple", 32, 0, new float[] { 4.1F, -7.8F, -3.5F, 0.8F, 3.8F, 6.8F }, 0.0F, 0.0F, 0.0F, 0.0F);

        if (slot == EquipmentSlot.CHEST) add(root, "body", "breastplate", 32, 0, new float[] { -4.05F, 2.0F, -3.6F, 8.1F, 6.8F, 0.65F }, 0.0F, 0.0F, 0.0F, 0.0F);
        // Each upper chevron is 4.4 wide around a pivot 1.8 off centre. The left one spans x -4.0
        // to 0.4 and the right one -0.4 to 4.0, so they overlap in the middle. The right one sits
        // at z -3.96 rather than -3.9, which keeps the two overlapping fronts out of the same
        // plane. The lower pair does the same with -3.9 and -3.96.
        if (slot == EquipmentSlot.CHEST) add(root, "body", "left_upper_v", 32, 12, new float[] { -2.2F, -0.55F, -0.3F, 4.4F, 1.1F, 0.6F }, -1.8F, 3.7F, -3.9F, 0.5F);
        if (slot == EquipmentSlot.CHEST) add(root, "body", "right_upper_v", 32, 12, new float[] { -2.2F, -0.55F, -0.3F, 4.4F, 1.1F, 0.6F }, 1.8F, 3.7F, -3.96F, -0.5F);
        if (slot == EquipmentSlot.CHEST) add(root, "body", "left_lower_v", 42, 12, new float[] { -1.5F, -0.5F, -0.3F, 3.0F, 1.0F, 0.6F }, -1.1F, 7.6F, -3.9F, 0.52F);
        if (slot == EquipmentSlot.CHEST) add(root, "body", "right_lower_v", 42, 12, new float[] { -1.5F, -0.5F, -0.3F, 3.0F, 1.0F, 0.6F }, 1.1F, 7.6F, -3.96F, -0.52F);

        // The right and left arm pieces mirror each other in x. The right pauldron spans -4.8 to
        // 2.0 and the left spans -2.0 to 4.8, and the vambraces follow the same pattern.
        if (slot == EquipmentSlot.CHEST) add(root, "right_arm", "right_pauldron", 32, 0, new float[] { -4.8F, -3.5F, -3.5F, 6.8F, 4.5F, 7.0F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.CHEST) add(root, "right_arm", "right_pauldron_rim", 32, 0, new float[] { -4.9F, 0.4F, -3.6F, 7.0F, 1.0F, 7.2F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.CHEST) add(root, "right_arm", "right_vambrace", 32, 0, new float[] { -3.35F, 6.8F, -2.55F, 4.7F, 4.0F, 5.1F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.CHEST) add(root, "right_arm", "right_wrist_rim", 32, 0, new float[] { -3.47F, 9.8F, -2.7F, 4.94F, 1.05F, 5.4F }, 0.0F, 0.0F, 0.0F, 0.0F);

        if (slot == EquipmentSlot.CHEST) add(root, "left_arm", "left_pauldron", 32, 0, new float[] { -2.0F, -3.5F, -3.5F, 6.8F, 4.5F, 7.0F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.CHEST) add(root, "left_arm", "left_pauldron_rim", 32, 0, new float[] { -2.1F, 0.4F, -3.6F, 7.0F, 1.0F, 7.2F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.CHEST) add(root, "left_arm", "left_vambrace", 32, 0, new float[] { -1.35F, 6.8F, -2.55F, 4.7F, 4.0F, 5.1F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.CHEST) add(root, "left_arm", "left_wrist_rim", 32, 0, new float[] { -1.47F, 9.8F, -2.7F, 4.94F, 1.05F, 5.4F }, 0.0F, 0.0F, 0.0F, 0.0F);

        if (slot == EquipmentSlot.LEGS) add(root, "body", "pelvis_plate", 32, 0, new float[] { -3.8F, 8.8F, -2.95F, 7.6F, 3.1F, 0.7F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.LEGS) add(root, "right_leg", "right_knee_base", 52, 10, new float[] { -2.45F, 4.2F, -3.0F, 4.9F, 4.4F, 0.75F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.LEGS) add(root, "right_leg", "right_knee_center", 52, 10, new float[] { -1.65F, 4.8F, -3.5F, 3.3F, 3.0F, 0.6F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.FEET) add(root, "right_leg", "right_boot_plate", 32, 0, new float[] { -2.8F, 8.0F, -3.8F, 5.6F, 4.4F, 6.8F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.FEET) add(root, "right_leg", "right_toe_bevel", 32, 0, new float[] { -2.9F, 10.6F, -3.95F, 5.8F, 1.15F, 7.0F }, 0.0F, 0.0F, 0.0F, 0.0F);
        // The left knee and boot boxes are 0.04 further forward in z than their right
        // counterparts, for example -3.04 against -3.0.
        if (slot == EquipmentSlot.LEGS) add(root, "left_leg", "left_knee_base", 52, 10, new float[] { -2.45F, 4.2F, -3.04F, 4.9F, 4.4F, 0.75F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.LEGS) add(root, "left_leg", "left_knee_center", 52, 10, new float[] { -1.65F, 4.8F, -3.54F, 3.3F, 3.0F, 0.6F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.FEET) add(root, "left_leg", "left_boot_plate", 32, 0, new float[] { -2.8F, 8.0F, -3.84F, 5.6F, 4.4F, 6.8F }, 0.0F, 0.0F, 0.0F, 0.0F);
        if (slot == EquipmentSlot.FEET) add(root, "left_leg", "left_toe_bevel", 32, 0, new float[] { -2.9F, 10.6F, -3.99F, 5.8F, 1.15F, 7.0F }, 0.0F, 0.0F, 0.0F, 0.0F);
        // The layer uses a 64 by 32 texture, so each UV offset passed to add has to leave room for
        // its box inside it. The largest offsets used are 52 and 12.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    // b holds the box origin (x, y, z) followed by its size (width, height, depth)
    private static void add(PartDefinition root, String parent, String name, int u, int v, float[] b, float x, float y, float z, float rz) {
        // The parent name must already exist in the base humanoid mesh, such as head, body,
        // right_arm or left_leg. The box origin in b is measured from the pivot (x, y, z), and the
        // pivot is placed relative to that parent. Only a z rotation, rz, is applied.
        root.m_171597_(parent).m_171599_(name, CubeListBuilder.m_171558_().m_171514_(u, v).m_171481_(b[0], b[1], b[2], b[3], b[4], b[5]), PartPose.m_171423_(x, y, z, 0.0F, 0.0F, rz));
    }
}
