/*
 * Checks the ability key payload for each bubblegum tool: which held stack it picks, how the
 * per-stack cooldown is counted and shown, and what each ability does to mobs, the player or
 * crops. Each test gets a fresh Host, places mobs with Host.mob and sends ActivateAbilityPayload
 * as the client would. Results are read from stack damage, health, effects, velocity and the last
 * action-bar text.
 */
package drarivik;

import static drarivik.BubblegumArsenal.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.Vec3;

class AbilityTest {
	private final Host host = new Host();

	@Test
	void abilityKeyRunsTheHeldAbilityThenCoolsDown() {
		ItemStack sword = host.hold(BUBBLEGUM_SWORD);
		host.press(new ActivateAbilityPayload());
		// One activation adds 8 durability damage to the sword; the unchanged value after the
		// refused press and after a right-click shows that neither wears it.
		assertEquals(8, sword.get(DataComponents.DAMAGE));
		assertEquals("Bubble Burst popped! Cooldown: 45s", host.actionBar());
		host.press(new ActivateAbilityPayload());
		assertEquals("Bubble Burst needs 45s more sugar.", host.actionBar());
		assertEquals(8, sword.get(DataComponents.DAMAGE));
		// Right-click is not another way in: the sword passes, so only the key payload fires the
		// ability.
		assertEquals(InteractionResult.PASS, host.player.useItem(InteractionHand.MAIN_HAND));
		assertEquals(8, sword.get(DataComponents.DAMAGE));
	}

	@Test
	void cooldownSecondsRoundUpAndEachStackCoolsOnItsOwn() {
		host.hold(BUBBLEGUM_PICKAXE);
		host.press(new ActivateAbilityPayload());
		// The cooldown is 900 ticks. After 879 there are 21 left, shown as 2s, so partial seconds
		// round up; after 899 one tick still shows 1s, and at 900 the ability fires again.
		host.tick(879);
		host.press(new ActivateAbilityPayload());
		assertEquals("Sugar-Drill Rush needs 2s more sugar.", host.actionBar());
		host.tick(20);
		host.press(new ActivateAbilityPayload());
		assertEquals("Sugar-Drill Rush needs 1s more sugar.", host.actionBar());
		host.tick(1);
		host.press(new ActivateAbilityPayload());
		assertEquals("Sugar-Drill Rush popped! Cooldown: 45s", host.actionBar());
		// A new pickaxe still fires while the first one cools, since the cooldown is kept per
		// stack; 6 is the pickaxe's wear.
		ItemStack fresh = host.hold(BUBBLEGUM_PICKAXE);
		host.press(new ActivateAbilityPayload());
		assertEquals(6, fresh.get(DataComponents.DAMAGE));
	}

	@Test
	void mainHandGoesBeforeOffHand() {
		ItemStack offHand = new ItemStack(BUBBLEGUM_SHOVEL);
		host.player.setItemInHand(InteractionHand.OFF_HAND, offHand);
		ItemStack mainHand = host.hold(BUBBLEGUM_HOE);
		host.press(new ActivateAbilityPayload());
		assertEquals(5, mainHand.get(DataComponents.DAMAGE));
		assertEquals(0, offHand.get(DataComponents.DAMAGE));
		// Plain bubblegum in the main hand has no ability, so the key falls through to the
		// off-hand shovel.
		host.hold(BUBBLEGUM);
		host.press(new ActivateAbilityPayload());
		assertEquals(5, offHand.get(DataComponents.DAMAGE));
	}

	@Test
	void countdownShowsEveryTwentyPlayerTicks() {
		host.hold(BUBBLEGUM_AXE);
		host.press(new ActivateAbilityPayload());
		// After 20 ticks, 880 ticks remain, shown as 44s.
		host.tick(20);
		assertEquals("Cleaving Taffy Strike re-chewing: 44s", host.actionBar());
	}

	@Test
	void bubbleBurstTrapsNearbyFoesForAHundredTicks() {
		LivingEntity foe = host.mob(3.0D, 0.0D);
		LivingEntity far = host.mob(9.0D, 0.0D);
		LivingEntity ally = host.mob(-2.0D, 0.0D);
		// The ally shares the player's team and is spared even though it stands inside the burst;
		// the mob at 9 blocks is out of reach.
		ally.team = host.player.team = "pink";
		foe.push(1.0D, 0.0D, 0.0D);
		host.hold(BUBBLEGUM_SWORD);
		host.press(new ActivateAbilityPayload());
		assertEquals(13.0F, foe.getHealth());
		assertEquals(255, foe.getEffect(MobEffects.SLOWNESS).amplifier());
		assertEquals(1, foe.getEffect(MobEffects.WEAKNESS).amplifier());
		assertNotNull(foe.getEffect(MobEffects.GLOWING));
		assertEquals(0.0D, foe.getDeltaMovement().x);
		assertEquals(20.0F, far.getHealth());
		assertEquals(20.0F, ally.getHealth());
		foe.push(1.0D, 0.0D, 0.0D);
		// Pushes during the next 99 ticks are cancelled, but a push before the 100th tick
		// survives, so the hold ends by then.
		host.tick(99);
		assertEquals(0.0D, foe.getDeltaMovement().x);
		foe.push(1.0D, 0.0D, 0.0D);
		host.tick(1);
		assertEquals(1.0D, foe.getDeltaMovement().x);
	}

	@Test
	void bubblePrisonEndsEarlyWhenItsTargetDiesOrIsGone() {
		LivingEntity dying = host.mob(2.0D, 0.0D);
		LivingEntity leaving = host.mob(-2.0D, 0.0D);
		host.hold(BUBBLEGUM_SWORD);
		host.press(new ActivateAbilityPayload());
		// Killing one target and discarding the other should release both, so pushes made
		// afterwards are kept through the next tick.
		dying.hurtServer(host.level, null, 20.0F);
		leaving.discard();
		dying.push(1.0D, 0.0D, 0.0D);
		leaving.push(1.0D, 0.0D, 0.0D);
		host.tick(1);
		assertEquals(1.0D, dying.getDeltaMovement().x);
		assertEquals(1.0D, leaving.getDeltaMovement().x);
	}

	@Test
	void gumdropSmashLaunchesFoesAway() {
		LivingEntity foe = host.mob(2.0D, 0.0D);
		LivingEntity far = host.mob(6.0D, 0.0D);
		host.hold(BUBBLEGUM_MACE);
		host.press(new ActivateAbilityPayload());
		// The mob two blocks away loses 10 health and is thrown 0.45 outward and 0.75 up; the mob
		// at 6 blocks is untouched.
		assertEquals(10.0F, foe.getHealth());
		assertEquals(0.45D, foe.getDeltaMovement().x, 1.0E-9D);
		assertEquals(0.75D, foe.getDeltaMovement().y, 1.0E-9D);
		assertEquals(1, foe.getEffect(MobEffects.SLOWNESS).amplifier());
		assertEquals(20.0F, far.getHealth());
	}

	@Test
	void sugarDrillRushGivesHasteAndNightVision() {
		host.hold(BUBBLEGUM_PICKAXE);
		host.press(new ActivateAbilityPayload());
		assertEquals(2, host.player.getEffect(MobEffects.HASTE).amplifier());
		assertEquals(360, host.player.getEffect(MobEffects.NIGHT_VISION).duration());
	}

	@Test
	void cleavingTaffyStrikeHitsOnlyInFrontAndPulls() {
		// In this setup positive z is in front of the player; the struck mob is pulled back toward
		// the player, hence the negative z velocity.
		LivingEntity front = host.mob(0.0D, 3.0D);
		LivingEntity behind = host.mob(0.0D, -3.0D);
		host.hold(BUBBLEGUM_AXE);
		host.press(new ActivateAbilityPayload());
		assertEquals(13.0F, front.getHealth());
		assertEquals(2, front.getEffect(MobEffects.SLOWNESS).amplifier());
		assertEquals(-0.45D, front.getDeltaMovement().z, 1.0E-9D);
		assertEquals(20.0F, behind.getHealth());
	}

	@Test
	void gumbounceBoostPushesAlongTheLook() {
		// Looking along +x turns the boost into 1.2 along x plus 0.65 upward.
		host.player.setLookAngle(new Vec3(1.0D, 0.0D, 0.0D));
		host.hold(BUBBLEGUM_SHOVEL);
		host.press(new ActivateAbilityPayload());
		assertEquals(1.2D, host.player.getDeltaMovement().x, 1.0E-9D);
		assertEquals(0.65D, host.player.getDeltaMovement().y, 1.0E-9D);
		assertEquals(160, host.player.getEffect(MobEffects.SLOW_FALLING).duration());
		assertEquals(1, host.player.getEffect(MobEffects.SPEED).amplifier());
	}

	@Test
	void sweetHarvestBloomBonemealsCropsAround() {
		// The crop at x 3, z -3 must grow and the one at x 4 must not, so the edge of the bloom
		// lies between 3 and 4 blocks out.
		BlockPos inside = new BlockPos(3, 1, -3);
		BlockPos outside = new BlockPos(4, 0, 0);
		host.level.setBlock(inside, Blocks.WHEAT.defaultBlockState(), 3);
		host.level.setBlock(outside, Blocks.WHEAT.defaultBlockState(), 3);
		host.hold(BUBBLEGUM_HOE);
		host.press(new ActivateAbilityPayload());
		CropBlock wheat = (CropBlock) Blocks.WHEAT;
		assertTrue(wheat.getAge(host.level.getBlockState(inside)) >= 2);
		assertEquals(0, wheat.getAge(host.level.getBlockState(outside)));
		assertEquals(1, host.player.getEffect(MobEffects.REGENERATION).amplifier());
		assertNotNull(host.player.getEffect(MobEffects.SATURATION));
		assertNotNull(host.player.getEffect(MobEffects.LUCK));
	}

	@Test
	void sweetHarvestBloomLeavesInvalidTargetsAlone() {
		// Short grass accepts vanilla bonemeal, so its staying unchanged shows only crops are
		// grown; the smithing table checks that other blocks are left alone.
		BlockPos grass = new BlockPos(1, 0, 0);
		BlockPos roof = new BlockPos(1, 1, 0);
		host.level.setBlock(grass, Blocks.SHORT_GRASS.defaultBlockState(), 3);
		host.level.setBlock(roof, Blocks.SMITHING_TABLE.defaultBlockState(), 3);
		host.hold(BUBBLEGUM_HOE);
		host.press(new ActivateAbilityPayload());
		assertTrue(host.level.getBlockState(grass).is(Blocks.SHORT_GRASS));
		assertTrue(host.level.getBlockState(roof).is(Blocks.SMITHING_TABLE));
	}
}
