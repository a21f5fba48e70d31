// Stand-in for Minecraft's Entity: position, box, look, velocity and tags; no physics.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The look is a vector that is set directly, not one worked out from yaw and pitch, and tags may
 * grow past Minecraft's cap of 1024. Eye height is always 0.85 of the height, so a player 1.8 tall
 * has eyes at 1.53, not at Minecraft's 1.62.
 */
public abstract class Entity {
	private final UUID uuid = UUID.randomUUID();
	private final Level level;
	private final float width;
	private final float height;
	private final Set<String> tags = new HashSet<>();
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private Vec3 lookAngle = new Vec3(0.0D, 0.0D, 1.0D);
	private boolean removed;
	/**
	 * Entities on the same team are allied; null is no team.
	 */
	public String team;
	public int tickCount;
	public boolean hurtMarked;

	protected Entity(Level level, float width, float height) {
		this.level = level;
		this.width = width;
		this.height = height;
	}

	public Level level() {
		return level;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	public Vec3 position() {
		return position;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(position.x, position.y, position.z);
	}

	public double distanceToSqr(double x, double y, double z) {
		return position.subtract(new Vec3(x, y, z)).lengthSqr();
	}

	public float getBbWidth() {
		return width;
	}

	public float getBbHeight() {
		return height;
	}

	public AABB getBoundingBox() {
		return new AABB(position.x - width / 2.0D, position.y, position.z - width / 2.0D, position.x + width / 2.0D, position.y + height, position.z + width / 2.0D);
	}

	public Vec3 getEyePosition() {
		return position.add(0.0D, height * 0.85D, 0.0D);
	}

	public Vec3 getLookAngle() {
		return lookAngle;
	}

	public void setLookAngle(Vec3 lookAngle) {
		this.lookAngle = lookAngle;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public void push(double x, double y, double z) {
		deltaMovement = deltaMovement.add(x, y, z);
	}

	/**
	 * False when the entity already has the tag.
	 */
	public boolean addTag(String tag) {
		return tags.add(tag);
	}

	public Set<String> getTags() {
		return tags;
	}

	public boolean isAlliedTo(Entity other) {
		return team != null && team.equals(other.team);
	}

	public boolean isAlive() {
		return !removed;
	}

	public void discard() {
		removed = true;
	}

	public boolean isRemoved() {
		return removed;
	}

	public DamageSources damageSources() {
		return new DamageSources();
	}
}
