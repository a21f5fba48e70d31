// Stand-in for Minecraft's ServerLevel: its entities, and the particles sent, kept for reading.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Keeps entities in a plain list, so lookups scan them in the order they were added; sendParticles
 * only records the type and count, ignoring position, spread and speed, and returns the count
 * where Minecraft returns how many players it was sent to.
 */
public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final List<Entity> entities = new ArrayList<>();
	public final List<Particles> particles = new ArrayList<>();

	public ServerLevel(MinecraftServer server) {
		this.server = server;
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	public boolean addFreshEntity(Entity entity) {
		return entities.add(entity);
	}

	public void removePlayerImmediately(ServerPlayer player) {
		entities.remove(player);
	}

	public Entity getEntity(UUID id) {
		return entities.stream().filter(entity -> !entity.isRemoved() && entity.getUUID().equals(id)).findFirst().orElse(null);
	}

	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
		return entities.stream().filter(entity -> entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(entity)).toList();
	}

	public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
		particles.add(new Particles(type, count));
		return count;
	}

	/**
	 * One tick: the game time and every entity's tick count advance.
	 */
	public void tick() {
		gameTime++;
		entities.forEach(entity -> entity.tickCount++);
	}

	public record Particles(ParticleOptions type, int count) {
	}
}
