/*
 * Simulates and draws one rider on a bike as a mass-spring body: two wheel spheres and nine points
 * held together by springs, driven by keys, checked against the ground for collisions, and drawn
 * from polygon sets and sound clips that are loaded into static storage. loadStaticMedia must run
 * before any Bike is built, because the constructor calls resetPlace, which plays an FX clip.
 * loadStaticSounds must run before the first update, which plays idle or motor clips. Each tick,
 * update reads input, applies springs, moves and collides every body, and tracks falls,
 * checkpoints and timeout. draw then rebuilds one transform per part from the current positions.
 */
import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;

class Bike extends PhysicalVectorObject {

	public static int BIKE_SET_AMOUNT = 3;
	/**
	 * Indexed by bike set number and shared by every Bike; loadStaticMedia fills all
	 * BIKE_SET_AMOUNT slots, and the constructor reads one slot, so bikeSetNum must be below that
	 * count.
	 */
	public static PolygonObjectSet[] bikeObjStore = new PolygonObjectSet[BIKE_SET_AMOUNT];
	public static PolygonObjectSet[] driverObjStore = new PolygonObjectSet[BIKE_SET_AMOUNT];
	public static PolygonObjectSet[] driverHandObjStore = new PolygonObjectSet[BIKE_SET_AMOUNT];
	private PolygonObjectSet bikeObj = null;
	private PolygonObjectSet driverObj = null;
	private PolygonObjectSet driverHandObj = null;
	
	//globalno medzupruzinove konstanty
	private PhysicsSpring wheelSpring = new PhysicsSpring(38.541f, .3f, .35f);
	/**
	 * A second, softer suspension layer, applied after wheelSpring on the same wheel and top-point
	 * pairs.
	 */
	private PhysicsSpring wheelSpringDamp = new PhysicsSpring(30.541f, .1f, .45f);
	private PhysicsSpring wheelConnect = new PhysicsSpring(35, .72f);
	private PhysicsSpring bodyConnect = new PhysicsSpring(33.541f, .72f);
	private PhysicsSpring bodyConnectTop = new PhysicsSpring(40, .72f);
	private PhysicsSpring supportConnect = new PhysicsSpring(30, .72f);
	private PhysicsSpring supportConnectTop = new PhysicsSpring(20, .72f);
	private PhysicsSpring shoulderConnect = new PhysicsSpring(50, .55f);
	private PhysicsSpring shoulderConnectBack = new PhysicsSpring(50, .55f);
	private PhysicsSpring hipConnect = new PhysicsSpring(41.231f, .55f);
	private PhysicsSpring hipConnectBack = new PhysicsSpring(41.231f, .55f);
	private PhysicsSpring torsoConnect = new PhysicsSpring(20, .7f);
	/**
	 * driverPlace resets the lengths of this spring and of the shoulder and hip springs each tick;
	 * the other springs keep their constructor values.
	 */
	private PhysicsSpring driverBodyConnect = new PhysicsSpring(60, .2f);
	private PhysicsSpring footConnect = new PhysicsSpring(40, .7f);
	private PhysicsSpring handConnect = new PhysicsSpring(30, .05f);
	private PhysicsSpring zeroConnect = new PhysicsSpring(0, .55f);
	private PhysicsSphere[] ps = new PhysicsSphere[PS_AMOUNT];
	private PhysicsPoint[] pp = new PhysicsPoint[PP_AMOUNT];
	/**
	 * Index constants for ps and pp. PS_AMOUNT and PP_AMOUNT also size the arrays and bound the
	 * update and debug loops.
	 */
	private static int PS_WHEEL_FRONT = 0;
	private static int PS_WHEEL_REAR = 1;
	private static int PS_AMOUNT = 2;
	private static int PP_CENTER = 0;
	private static int PP_FRONT_TOP = 1;
	private static int PP_REAR_TOP = 2;
	private static int PP_FRONT_SUPPORT = 3;
	private static int PP_REAR_SUPPORT = 4;
	private static int PP_SHOULDER = 5;
	private static int PP_HIP = 6;
	/**
	 * While riding, FOOT and HAND are copied from CENTER and FRONT_TOP every tick; after a fall
	 * they move freely and anchor the driver's limbs.
	 */
	private static int PP_FOOT = 7;
	private static int PP_HAND = 8;
	private static int PP_AMOUNT = 9;
	public Ground ground = null;
	private InfoPads infoPads = null;
	private CollisionHandler ch = null;
	private PhysicsSpringLengthInterpolator driverPlace = null;
	public GuideMouse guideMouse = null;
	public GuideKeys guideKeys = null;
	public GuideAxis throttle = new GuideAxis(.25f, .6f, .01f);
	public GuideAxis driverMove = new GuideAxis(.6f, .35f, .01f);
	public int lastCheckPointNum = 0;
	public int bikeSetNum = 0;
	/**
	 * Set by a hard ground hit or a bad finish. While it is set, input and checkpoint progress are
	 * ignored, and after fallingTime ticks resetPlace clears it.
	 */
	public boolean falled = false;
	private int falledCounter = 0;
	private final int fallingTime = 100;
	private int timeOverCounter = 0;
	private final int timeOverTime = 100;
	/**
	 * Ticks since a wheel or point last touched the ground; checkContactTime resets it.
	 */
	private int contactTimer = 0;
	
	public static Sounds idleSounds = null;
	/**
	 * One row per bike set, picked by loadStaticSounds and passed to Sounds with the clip paths.
	 */
	public static final int[][] idleSoundLengths = {{649,446,313},{649,446,313},{649,446,313},{1180,809,313},{1180,809,313},{649,446,313},{649,446,313},{374,458,313}};
	public static Sounds motorSounds = null;
	public static final int[][] motorSoundLengths = {{342,410,1302,1524},{342,410,1302,1524},{342,410,1302,1524},
		{635,907,1122,1885},{635,907,1122,1885},{342,410,1302,1524},{342,410,1302,1524},{305,586,1038,5070}};	
	/**
	 * Holds the index of the current motor clip plus one, so 0 means no motor clip is playing.
	 */
	private int motorSoundCounter = 0;
	public static Sounds thudSounds = null;
	public static final int[] thudSoundLengths = {227,410,359};
	public static Sounds fxSounds = null;
	public static final int[] fxSoundLengths = {407,2359};
	public static Sounds crowdSounds = null;
	public static final int[] crowdSoundLengths = {3100,1000,1000};
	

	public Bike(Ground ground, InfoPads infoPads, int bikeSetNum) {
		this.ground = ground;
		this.infoPads = infoPads;
		lastCheckPointNum = 0;
		
		// The stores must already be filled by loadStaticMedia, or these references are null and
		// draw fails.
		bikeObj = bikeObjStore[bikeSetNum]; 
		driverObj = driverObjStore[bikeSetNum]; 
		driverHandObj = driverHandObjStore[bikeSetNum]; 
		this.bikeSetNum = bikeSetNum; 
		
		ch = new CollisionHandler(ground);
		guideMouse = new GuideMouse();
		guideKeys = new GuideKeys(KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN,
		        KeyEvent.VK_SPACE, KeyEvent.VK_SPACE);
		// Each span links a sub-range of the interpolator value to a pair of lengths for one
		// spring. The shoulder and body springs use two spans that meet at 0.5, for example
		// shoulderConnect at 50 and driverBodyConnect at 60.
		driverPlace = new PhysicsSpringLengthInterpolator(.5f);
		driverPlace.addSpan(shoulderConnect, 0.0f, 0.5f, 37, 50);
		driverPlace.addSpan(shoulderConnect, 0.5f, 1.0f, 50, 4.721f);
		driverPlace.addSpan(shoulderConnectBack, 0.0f, 0.5f, 37, 50);
		driverPlace.addSpan(shoulderConnectBack, 0.5f, 1.0f, 50, 84.721f);
		driverPlace.addSpan(driverBodyConnect, 0.0f, 0.5f, 40, 60);
		driverPlace.addSpan(driverBodyConnect, 0.5f, 1.0f, 60, 55);
		driverPlace.addSpan(hipConnect, 0.0f, 1.0f, 71.231f, 31.231f);
		driverPlace.addSpan(hipConnectBack, 0.0f, 1.0f, 21.231f, 61.231f);
		driverPlace.setBounds(0.0f, 1.0f);
		// The constructor always starts at checkpoint 0; later resets use lastCheckPointNum.
		resetPlace(lastCheckPointNum);
	}
	
	private void resetPlace(int checkPointNum) {
		int place = ground.getCheckPoint(checkPointNum).place;
		// Shoulder and hip are set at smaller y than the wheels, so smaller y is upward here; this
		// starts the bike 50 above the ground's max y at the checkpoint.
		final Vector2 vector = new Vector2(place, ground.getMaxY(place) - 50);
		// One row of nine masses per bike set; the row is picked by bikeSetNum. Columns 0–6 follow
		// the PP index order, and columns 7 and 8 are the front and rear wheels.
		float[][] masses = {
			{5.5f, 1.2f, 1.2f, .5f, .5f, 2.5f, 1.5f, 2.0f, 5.5f}, 
			{5.0f, 1.0f, 1.0f, .5f, .5f, 2.7f, 1.25f, 1.8f, 5.5f}, 
			{6.0f, 1.3f, 1.3f, .5f, .5f, 2.5f, 1.5f, 2.2f, 6.0f}, 
			{6.5f, 1.5f, 1.5f, .5f, .5f, 3.0f, 1.75f, 2.5f, 6.2f}, 
			{7.5f, 1.9f, 1.9f, .5f, .5f, 3.5f, 1.95f, 3.5f, 6.5f},
			{5.2f, 1.2f, 1.2f, .5f, .5f, 2.7f, 1.4f, 1.9f, 5.3f},
			{3.5f, .8f, .8f, .3f, .3f, 2.0f, .6f, 1.9f, 4.0f},
			{5.0f, .8f, .8f, .5f, .5f, 3.0f, 1.0f, 3.5f, 6.0f}
		};
		pp[PP_CENTER] = new PhysicsPoint(vector, new Vector2(0, 0), masses[bikeSetNum][PP_CENTER]);
		pp[PP_FRONT_TOP] = new PhysicsPoint(new Vector2(vector.x + 20, vector.y - 30), new Vector2(0, 0), masses[bikeSetNum][PP_FRONT_TOP]);
		pp[PP_REAR_TOP] = new PhysicsPoint(new Vector2(vector.x - 20, vector.y - 30), new Vector2(0, 0), masses[bikeSetNum][PP_REAR_TOP]);
		pp[PP_FRONT_SUPPORT] = new PhysicsPoint(new Vector2(vector.x + 40, vector.y - 30), new Vector2(0, 0), masses[bikeSetNum][PP_FRONT_SUPPORT]);
		pp[PP_REAR_SUPPORT] = new PhysicsPoint(new Vector2(vector.x - 40, vector.y - 30), new Vector2(0, 0), masses[bikeSetNum][PP_REAR_SUPPORT]);
		pp[PP_SHOULDER] = new PhysicsPoint(new Vector2(vector.x, vector.y - 60), new Vector2(0, 0), masses[bikeSetNum][PP_SHOULDER]);
		pp[PP_HIP] = new PhysicsPoint(new Vector2(vector.x, vector.y - 40), new Vector2(0, 0), masses[bikeSetNum][PP_HIP]);
		// FOOT and HAND take their position and mass by copying the point they follow while
		// riding, so they have no mass column of their own.
		pp[PP_FOOT] = new PhysicsPoint(); 
		pp[PP_FOOT].copy(pp[PP_CENTER]);
		pp[PP_HAND] = new PhysicsPoint(); 
		pp[PP_HAND].copy(pp[PP_FRONT_TOP]);
		
		//hmotnosti kolies su na poslednych dvoch miestach
		ps[PS_WHEEL_FRONT] = new PhysicsSphere(new Vector2(vector.x + 35, vector.y), new Vector2(0, 0), masses[bikeSetNum][7], 20.0f, 0.0f);
		// Radius 20 on both wheels; the hub is 35 in front of or behind the center, so the
		// wheelbase is 70.
		ps[PS_WHEEL_REAR] = new PhysicsSphere(new Vector2(vector.x - 35, vector.y), new Vector2(0, 0), masses[bikeSetNum][8], 20.0f, 0.0f);
		// 0.5 is the middle of the driverPlace bounds, where the shoulder and body spans meet.
		driverPlace.value = .5f;
		falled = false;
		falledCounter = 0;
		// Needs fxSounds loaded; construction and each respawn play this clip.
		fxSounds.play(0);
	}
	
	public static void loadStaticMedia() {
		for(int i = 0; i < BIKE_SET_AMOUNT; i++) {
			// Polygon sets are reloaded on every call, but the sound block below runs only once,
			// because it returns when fxSounds is already set.
			bikeObjStore[i] = PolygonObjectSetLoaderLWO.load("vector/bike_", i, "Bike vector objects");
		    driverObjStore[i] = PolygonObjectSetLoaderLWO.load("vector/driver_", i, "Driver vector objects");
		    driverHandObjStore[i] = PolygonObjectSetLoaderLWO.load("vector/driverhands_", i, "Driver hand vector objects");
		}
		if(fxSounds != null) {
		    return;
		}
		thudSounds = new Sounds("sound/bike_thud_", 3, "Bike Thud sounds", thudSoundLengths);
	   	fxSounds = new Sounds("sound/bike_fx_", 2, "Bike FX sounds", fxSoundLengths);
	   	crowdSounds = new Sounds("sound/crowd_", 3, "Crowd sounds", crowdSoundLengths);
	}
	
	public static void loadStaticSounds(int bikeSet) {
	    // The bikeSet value picks both the folder and the length row, so it must index
	    // idleSoundLengths and motorSoundLengths.
	    idleSounds = new Sounds("sound/bike" + bikeSet + "/bike_idle_", 3, "Bike Idle sounds", idleSoundLengths[bikeSet]);
		motorSounds = new Sounds("sound/bike" + bikeSet + "/bike_motor_", 4, "Bike Motor sounds", motorSoundLengths[bikeSet]);
	}
	
   	/**
   	 * Advances the simulation by one tick. The order is input, driver lean, checkpoint test,
   	 * springs, then the move and collision pass, then fall and timeout counters and sounds, so
   	 * every spring force is in place before any body moves.
   	 */
   	public void update() {
   		throttle.update(guideKeys.upPressed, guideKeys.downPressed);
   		driverMove.update(guideKeys.rightPressed, guideKeys.leftPressed);
   		
   		// Per-set tuning tables indexed by bikeSetNum.
   		float[] accelFactors =
   			{0.07f, 0.062f, 0.08f, 0.09f, 0.085f, 0.085f, 0.07f, 0.09f};
   		float[] maxSpeeds = 
   			{0.4f, 0.4f, 0.48f, 0.47f, 0.55f, 0.48f, 0.4f, 0.55f};
   		float[] brakeFactors = 
   			{0.1f, 0.08f, 0.12f, 0.16f, 0.07f, 0.17f, 0.2f, 0.1f, 0.25f};
   			
   		if(!throttle.centered() && !falled) {
   			// Braking slows both wheels while either one spins faster than 0.05. Below that, each
   			// tick takes 0.01 off the rear wheel until it reaches -0.3, which moves the bike
   			// backward.
   			if(throttle.value < 0) {
   				if((Math.abs(ps[PS_WHEEL_REAR].angularSpeed) > .05) || (Math.abs(ps[PS_WHEEL_FRONT].angularSpeed) > .05)) {
	   				ps[PS_WHEEL_REAR].slowAngularSpeed(-throttle.value * brakeFactors[bikeSetNum]);
	   				ps[PS_WHEEL_FRONT].slowAngularSpeed(-throttle.value * brakeFactors[bikeSetNum]);
   				}
   				else if(ps[PS_WHEEL_REAR].angularSpeed > -0.3f) {
   					//takmer stoji - cuvanie
   					ps[PS_WHEEL_REAR].angularSpeed -= 0.01f;
   				}
   			}
   			// The cap only blocks further steps, so speed can pass it by less than one step. For
   			// example, at throttle 1 on set 0, 0.35 becomes 0.42 against a cap of 0.4.
   			if(throttle.value > 0 && ps[PS_WHEEL_REAR].angularSpeed < maxSpeeds[bikeSetNum])
   				ps[PS_WHEEL_REAR].angularSpeed += throttle.value * accelFactors[bikeSetNum];
   		}
   		float speedDivisor = 30;
   		if(!driverMove.centered() && !falled) {
   			// At a lean limit, holding the key pushes the two top points apart along a vector
   			// perpendicular to the frame. That is (front−rear) crossed and divided by 30, so the
   			// frame rotates instead of the driver shifting further.
   			if(driverPlace.value == 1 && guideKeys.rightPressed) {
   				final Vector2 vector = Vector2.divide(Vector2.cross(
   				        Vector2.substract(pp[PP_FRONT_TOP].place, pp[PP_REAR_TOP].place)), speedDivisor);	
   				pp[PP_FRONT_TOP].speed = Vector2.add(pp[PP_FRONT_TOP].speed, vector);
   				pp[PP_REAR_TOP].speed = Vector2.add(pp[PP_REAR_TOP].speed, Vector2.negative(vector));
   			}
   			else if(driverPlace.value == 0 && guideKeys.leftPressed) {
   				final Vector2 vector = Vector2.divide(Vector2.cross(
   				        Vector2.substract(pp[PP_FRONT_TOP].place, pp[PP_REAR_TOP].place)), speedDivisor);	
   				pp[PP_FRONT_TOP].speed = Vector2.substract(pp[PP_FRONT_TOP].speed, vector);
   				// Subtracting the negated vector adds it to the rear, so this is the mirror of the
   				// pair above and turns the frame the other way.
   				pp[PP_REAR_TOP].speed = Vector2.substract(pp[PP_REAR_TOP].speed, Vector2.negative(vector));
   			}
   			driverPlace.changeValue(driverMove.value * 0.045f);
   			
   		}
   		// Applies the lengths for the current driverPlace value to the registered springs, even
   		// when no lean key is held.
   		driverPlace.setLengths();
   		//prejdenie checkpoitom
   		if(ground.overCheckPoint(lastCheckPointNum + 1, ps[PS_WHEEL_REAR].place.x) && !falled) { 
   			lastCheckPointNum++;
   			// Reaching the last checkpoint while the center is more than 150 above the ground's
   			// max y counts as a fall. The counter goes back so the respawn uses the previous
   			// checkpoint and isReady stays false.
   			if(lastCheckPointNum >= ground.getCheckPointAmount() - 1 &&
   				pp[PP_CENTER].place.y < (ground.getMaxY(pp[PP_CENTER].place.x)) - 150) {
   				falled = true;
   				if(!infoPads.isTimeOver()) {
   					infoPads.penaltyInfo.showPenalty(1, false);
   				}
   				lastCheckPointNum--;
   			}
   			// About 60% of checkpoint passes play the FX clip; the final checkpoint never does.
   			if((Math.random() > .4) && (lastCheckPointNum < ground.getCheckPointAmount() - 1))
   				fxSounds.play(1);
   		}
   		//zafixovanie konstant
   		bodyConnect.apply(pp[PP_CENTER], pp[PP_FRONT_TOP]);
   		// Frame springs: a triangle of CENTER and the two tops, plus the wheel supports hung from
   		// the tops.
   		bodyConnect.apply(pp[PP_REAR_TOP], pp[PP_CENTER]);
   		bodyConnectTop.apply(pp[PP_FRONT_TOP], pp[PP_REAR_TOP]);
   		supportConnect.apply(ps[PS_WHEEL_FRONT], pp[PP_FRONT_SUPPORT]);
   		supportConnect.apply(ps[PS_WHEEL_REAR], pp[PP_REAR_SUPPORT]);
   		supportConnectTop.apply(pp[PP_FRONT_TOP], pp[PP_FRONT_SUPPORT]);
   		supportConnectTop.apply(pp[PP_REAR_TOP], pp[PP_REAR_SUPPORT]);
   		//simulacia ruk a nohami
   		if(!falled) {
   			// While riding, the driver's joints hang from the bike points, and driverPlace sets
   			// their lengths.
   			footConnect.apply(pp[PP_CENTER], pp[PP_HIP]);
   			torsoConnect.apply(pp[PP_SHOULDER], pp[PP_HIP]);
   			driverBodyConnect.apply(pp[PP_SHOULDER], pp[PP_CENTER]);
   			shoulderConnect.apply(pp[PP_FRONT_SUPPORT], pp[PP_SHOULDER]);
   			shoulderConnectBack.apply(pp[PP_REAR_SUPPORT], pp[PP_SHOULDER]);
   			hipConnect.apply(pp[PP_FRONT_SUPPORT], pp[PP_HIP]);
   			hipConnectBack.apply(pp[PP_REAR_SUPPORT], pp[PP_HIP]);
   		}
   		else {
   			// After a fall, the driver is a free body tied only to the frozen FOOT and HAND
   			// points, with no springs to the bike.
   			footConnect.apply(pp[PP_FOOT], pp[PP_HIP]);
   			handConnect.apply(pp[PP_HAND], pp[PP_SHOULDER]);
   			torsoConnect.apply(pp[PP_SHOULDER], pp[PP_HIP]);
   			driverBodyConnect.apply(pp[PP_SHOULDER], pp[PP_FOOT]);
   			driverBodyConnect.apply(pp[PP_SHOULDER], pp[PP_HAND]);
   		}
   		if(!falled) { //skopirovanie suradnic riadiacich bodov ruk a nog
   			// Copying after the springs keeps the limb points on the bike, so a fall starts the
   			// ragdoll from where the bike was.
   			pp[PP_FOOT].copy(pp[PP_CENTER]);
   			pp[PP_HAND].copy(pp[PP_FRONT_TOP]);
   		}
   		wheelConnect.apply(ps[PS_WHEEL_FRONT], pp[PP_CENTER]);
   		wheelConnect.apply(ps[PS_WHEEL_REAR], pp[PP_CENTER]);
   		
   		//pruzinovanie
   		wheelSpring.apply(ps[PS_WHEEL_FRONT], pp[PP_FRONT_TOP]);
   		// The front pair gets this spring three times per tick against once for the rear; removing
   		// calls changes how stiff the front suspension is.
   		wheelSpring.apply(ps[PS_WHEEL_FRONT], pp[PP_FRONT_TOP]);
   		wheelSpring.apply(ps[PS_WHEEL_FRONT], pp[PP_FRONT_TOP]);
   		wheelSpring.apply(ps[PS_WHEEL_REAR], pp[PP_REAR_TOP]);
   		//pruzinovanie - druha vrstva
   		wheelSpringDamp.apply(ps[PS_WHEEL_FRONT], pp[PP_FRONT_TOP]);
   		wheelSpringDamp.apply(ps[PS_WHEEL_REAR], pp[PP_REAR_TOP]);
   		
   		//update pruzina + kolizie
   		for (int i = 0; i < PS_AMOUNT; i++) {
   			// Each wheel is moved before its collision check. Any contact resets the contact
   			// timer, but a wheel hit never counts as a fall.
   			ps[i].update();
   			final Vector2[] inCollision = ch.isInCollision(ps[i]);
   			if(inCollision != null) { 
   				ch.handleCollision(ps[i], inCollision);
   				checkContactTime();
   			}
   		}
   		for(int i = 0; i < PP_AMOUNT; i++) {
   			pp[i].update();
   			// Support points are moved but never collision-checked. CENTER and FOOT may touch the
   			// ground without harm; any other point that hits counts as a fall.
   			if(i == PP_FRONT_SUPPORT || i == PP_REAR_SUPPORT) continue;
   			if(!ch.isInCollision(pp[i])) continue;
   			if(i != PP_CENTER && i != PP_FOOT) {
   				if (!falled) {
   					// The first hit gives a penalty of 5 unless time is over, always plays a thud
   					// (power 100), and plays a crowd clip about 20% of the time.
   					falled = true;
   					if(!infoPads.isTimeOver()) {
   						infoPads.penaltyInfo.showPenalty(5, false);
   					}
   					playThudSound(100);
   					if(Math.random() > .8)
   						crowdSounds.play(1);
   				}
   				else {
   					// Later hits while fallen play a thud scaled by the impact power against the
   					// slope under the point.
   					playThudSound(pp[i].getCollisionPower(ground.getSlope(pp[i].place.x)));
   				}
   			}
   			checkContactTime();
   			ch.handleCollision(pp[i]);
   		}
		if(falled) {
			falledCounter++;
			// Respawns on tick 101 after the fall; resetPlace clears falled and the counter.
			if(falledCounter > fallingTime) {
				resetPlace(lastCheckPointNum);
			}
		}
		if(infoPads.isTimeOver()) {
			if(timeOverCounter == 0) {
				// Issued once, on the first timeout tick: 5 per checkpoint not passed. For
				// example, with 10 checkpoints and lastCheckPointNum 3, the penalty is (10−3−1)·5
				// = 30.
				int penalty = (ground.getCheckPointAmount() - lastCheckPointNum - 1) * 5;
				infoPads.penaltyInfo.showPenalty(penalty, true);
				// Both branches count up every tick after timeout, and isReady waits for this
				// count to pass timeOverTime.
				timeOverCounter++;
			}
			else
				timeOverCounter++;
		}
		playMotorSounds();
		// Incremented after the collision pass, so a contact this tick leaves it at 1.
		contactTimer++;
   	}
   	
   	/**
   	 * Plays a crowd clip when contact comes back after more than 80 ticks without it, such as a
   	 * landing after a long jump.
   	 */
   	private void checkContactTime() {
   		if(contactTimer > 80)
   			crowdSounds.play(2);
   		contactTimer = 0;
   	}
   	
   	private void playMotorSounds() {
   		// Idle mode: keeps one of idle clips 0 or 1 playing, adds clip 2 about 1% of ticks, and
   		// stops the current motor clip.
   		if(throttle.value <= 0 || throttle.centered() || falled) {
   			if(!idleSounds.isPlaying(0) && !idleSounds.isPlaying(1))
   				idleSounds.play(Math.min((int)(Math.random() * 2.0), 1));
   			if(Math.random() > .99) 
   				idleSounds.play(2);
   			if(motorSoundCounter != 0) {
   				motorSounds.stop(motorSoundCounter - 1);
   				motorSoundCounter = 0;
   			}
   		}
   		else {
   			if(idleSounds.isPlaying(0))
   				idleSounds.stop(0);
   			if(idleSounds.isPlaying(1))
   				idleSounds.stop(1);
   			// Motor mode starts at clip 0 and moves to the next clip each time the current one
   			// ends. After clip 3 starts, the counter stays at 4 and clip 3 repeats.
   			if(motorSoundCounter == 0) {
   				motorSounds.play(0);
   				motorSoundCounter++;
   			}
   			else {
   				if(!motorSounds.isPlaying(motorSoundCounter - 1)) {
   					if(motorSoundCounter < 4) {
   						motorSounds.play(motorSoundCounter);
   						motorSoundCounter++;
   					}
   					else
   						motorSounds.play(motorSoundCounter - 1);
   				}
   			}
   		}
   	}
   	
   	private void playThudSound(double power) {
   		// Impacts weaker than 2 are silent, and a new thud starts only when none of the three is
   		// playing, so thuds never overlap.
   		if(power < 2.0)
   			return;
   		if(!thudSounds.isPlaying(0) && !thudSounds.isPlaying(1) && !thudSounds.isPlaying(2)) {
   			thudSounds.play(Math.min((int)(Math.random() * 3.0), 2));
   		}
   	}
   	
   	public Point getCenterPoint() {
   		// Average of both wheel hubs, shoulder and hip, shifted 100 in x and truncated to int.
   		final Vector2 vector = Vector2.divide(
			Vector2.add(
				Vector2.add(
					Vector2.add(
						Vector2.add(new Vector2(0, 0),
							ps[PS_WHEEL_FRONT].place),
						ps[PS_WHEEL_REAR].place),
					pp[PP_SHOULDER].place),
				pp[PP_HIP].place),
			4);
		return new Point((int)(vector.x + 100), (int)vector.y); //+ offset
   	}
   	
   	public boolean isReady() {
   		// True once the last checkpoint is reached without a fall, or more than timeOverTime ticks
   		// after time runs out.
   		final boolean atEnd = lastCheckPointNum >= ground.getCheckPointAmount() - 1;
   		final boolean timeOverReady = infoPads.isTimeOver() && timeOverCounter > timeOverTime;
   		return (atEnd && !falled) || timeOverReady; 
   	}
   	
	private Matrix33 wheelCompose(int i, Gbuffer gbuffer) {
		// Each compose method builds a transform that turns a part along the line between two
		// bodies and places it at an anchor; the wheel uses the sphere's own direction.
		return applyPlace(applyDirection(new Matrix33(), ps[i]), ps[i].place, gbuffer);
	}

	private Matrix33 bodyCompose(Gbuffer gbuffer) {
		return applyPlace(
		        applyDirection(new Matrix33(), pp[PP_FRONT_TOP].place, pp[PP_REAR_TOP].place),
		        pp[PP_CENTER].place, gbuffer);
	}

	private Matrix33 chainCompose(Gbuffer gbuffer) {
		return applyPlace( 
		        applyDirection(new Matrix33(), pp[PP_CENTER].place, ps[PS_WHEEL_REAR].place), 
		        ps[PS_WHEEL_REAR].place, gbuffer);
	}
	
	private Matrix33 frontSpringCompose(Gbuffer gbuffer) {
		return applyPlace( 
		        applyDirection(new Matrix33(), pp[PP_FRONT_TOP].place, ps[PS_WHEEL_FRONT].place), 
		        ps[PS_WHEEL_FRONT].place, gbuffer);
	}

	private Matrix33 footCompose(Gbuffer gbuffer) {
		return applyPlace(
		        applyDirection(new Matrix33(), pp[PP_HIP].place, pp[PP_FOOT].place),
		        pp[PP_FOOT].place, gbuffer);
	}
	
	private Matrix33 driverBodyCompose(Gbuffer gbuffer) {
		return applyPlace( 
		        applyDirection(new Matrix33(), pp[PP_SHOULDER].place, pp[PP_HIP].place), 
		        pp[PP_HIP].place, gbuffer);
	}

	private Matrix33 headCompose(Gbuffer gbuffer) {
		// The ground is sampled 300 ahead of the shoulder, and the shoulder-to-ground vector is
		// turned a quarter turn.
		final float x = pp[PP_SHOULDER].place.x + 300;
		final Vector2 bodyDir = Vector2.substract(pp[PP_SHOULDER].place, pp[PP_HIP].place);
		final Vector2 groundDir = Matrix33.multiply(new RotateMatrix33((float) (Math.PI / 2)),
		        Vector2.substract(pp[PP_SHOULDER].place, new Vector2(x, ground.getMaxY(x))));
		// (dot+1)/8 lies between 0 and 0.25. With the body aligned to the ground direction it is
		// 0.25, and with them opposed it is 0, so the body direction always sets most of the head
		// angle.
		final float weight = (Vector2.dot(Vector2.normalize(bodyDir), Vector2.normalize(groundDir)) + 1) / 8;
		final float angle = getDirRadians(Vector2.add(
			Vector2.multiply(groundDir, weight),
			Vector2.multiply(bodyDir, (1 - weight))));
		return applyPlace(Matrix33.multiply(new RotateMatrix33(angle), new Matrix33()),
		        pp[PP_SHOULDER].place, gbuffer);
	}
	
	private void drawHandObj(Gbuffer gbuffer) {
		// While riding, HAND equals FRONT_TOP, so this is FRONT_TOP plus a quarter of the vector
		// from the front hub to FRONT_TOP.
		final Vector2 place = Vector2.add(
			pp[PP_FRONT_TOP].place,
			Vector2.divide(Vector2.substract(pp[PP_HAND].place, ps[PS_WHEEL_FRONT].place), 4));
		final Matrix33 matrix2 = applyPlace(
			applyDirection(new Matrix33(), pp[PP_SHOULDER].place, place), pp[PP_SHOULDER].place, gbuffer);
		// The shoulder-to-hand distance blends hand shapes 0 and 1, with 18 and 30 passed as the
		// blend range.
		PolygonObject.getInterpolatedPolygonObject(driverHandObj.getObject(0), driverHandObj.getObject(1), getInterpolateTime(
			Vector2.substract(place, pp[PP_SHOULDER].place).length(), 18, 30)).multiply(matrix2).draw(gbuffer.bufferG);
	}
	
	/**
	 * Draws bike parts 0–4, then driver parts 2, 0 and 3, then the hand; every transform comes
	 * from the positions left by the last update.
	 */
	public void draw(Gbuffer gbuffer) {
		bikeObj.getObject(0).multiply(wheelCompose(PS_WHEEL_FRONT, gbuffer)).draw(gbuffer.bufferG);
		bikeObj.getObject(1).multiply(wheelCompose(PS_WHEEL_REAR, gbuffer)).draw(gbuffer.bufferG);
		bikeObj.getObject(2).multiply(frontSpringCompose(gbuffer)).draw(gbuffer.bufferG);
		bikeObj.getObject(3).multiply(chainCompose(gbuffer)).draw(gbuffer.bufferG);
		bikeObj.getObject(4).multiply(bodyCompose(gbuffer)).draw(gbuffer.bufferG);
		driverObj.getObject(2).multiply(driverBodyCompose(gbuffer)).draw(gbuffer.bufferG);
		driverObj.getObject(0).multiply(footCompose(gbuffer)).draw(gbuffer.bufferG);
		driverObj.getObject(3).multiply(headCompose(gbuffer)).draw(gbuffer.bufferG);
		drawHandObj(gbuffer);
	}
	
	private void drawPhysicsDebug(Gbuffer gbuffer) {
		// Debug view: blue for hubs, points and frame lines, red for suspension lines, and yellow
		// for driver lines.
		gbuffer.bufferG.setColor(new Color(0,0,255)); //modra
		for(int i = 0; i < PS_AMOUNT; i++)
			gbuffer.bufferG.fillOval((int)gbuffer.bg.getScreenX(ps[i].place.x) - 3,
				(int)gbuffer.bg.getScreenY(ps[i].place.y) - 3, 6, 6);
		for(int i = 0; i < PP_AMOUNT; i++)
			gbuffer.bufferG.fillOval((int)gbuffer.bg.getScreenX(pp[i].place.x) - 3,
				(int)gbuffer.bg.getScreenY(pp[i].place.y) - 3, 6, 6);
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_CENTER].place.x), (int)gbuffer.bg.getScreenY(pp[PP_CENTER].place.y),
			(int)gbuffer.bg.getScreenX(pp[PP_FRONT_TOP].place.x), (int)gbuffer.bg.getScreenY(pp[PP_FRONT_TOP].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_FRONT_TOP].place.x), (int)gbuffer.bg.getScreenY(pp[PP_FRONT_TOP].place.y),
			(int)gbuffer.bg.getScreenX(pp[PP_REAR_TOP].place.x), (int)gbuffer.bg.getScreenY(pp[PP_REAR_TOP].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_REAR_TOP].place.x), (int)gbuffer.bg.getScreenY(pp[PP_REAR_TOP].place.y),
			(int)gbuffer.bg.getScreenX(pp[PP_CENTER].place.x), (int)gbuffer.bg.getScreenY(pp[PP_CENTER].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_FRONT_TOP].place.x), (int)gbuffer.bg.getScreenY(pp[PP_FRONT_TOP].place.y),
			(int)gbuffer.bg.getScreenX(pp[PP_FRONT_SUPPORT].place.x), (int)gbuffer.bg.getScreenY(pp[PP_FRONT_SUPPORT].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_REAR_TOP].place.x), (int)gbuffer.bg.getScreenY(pp[PP_REAR_TOP].place.y),
			(int)gbuffer.bg.getScreenX(pp[PP_REAR_SUPPORT].place.x), (int)gbuffer.bg.getScreenY(pp[PP_REAR_SUPPORT].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_FRONT_SUPPORT].place.x), (int)gbuffer.bg.getScreenY(pp[PP_FRONT_SUPPORT].place.y),
			(int)gbuffer.bg.getScreenX(ps[PS_WHEEL_FRONT].place.x), (int)gbuffer.bg.getScreenY(ps[PS_WHEEL_FRONT].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_REAR_SUPPORT].place.x), (int)gbuffer.bg.getScreenY(pp[PP_REAR_SUPPORT].place.y),
			(int)gbuffer.bg.getScreenX(ps[PS_WHEEL_REAR].place.x), (int)gbuffer.bg.getScreenY(ps[PS_WHEEL_REAR].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_CENTER].place.x), (int)gbuffer.bg.getScreenY(pp[PP_CENTER].place.y),
			(int)gbuffer.bg.getScreenX(ps[PS_WHEEL_REAR].place.x), (int)gbuffer.bg.getScreenY(ps[PS_WHEEL_REAR].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_CENTER].place.x), (int)gbuffer.bg.getScreenY(pp[PP_CENTER].place.y),
			(int)gbuffer.bg.getScreenX(ps[PS_WHEEL_FRONT].place.x), (int)gbuffer.bg.getScreenY(ps[PS_WHEEL_FRONT].place.y));
		gbuffer.bufferG.setColor(new Color(255,0,0)); //red
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_FRONT_TOP].place.x), (int)gbuffer.bg.getScreenY(pp[PP_FRONT_TOP].place.y),
			(int)gbuffer.bg.getScreenX(ps[PS_WHEEL_FRONT].place.x), (int)gbuffer.bg.getScreenY(ps[PS_WHEEL_FRONT].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_REAR_TOP].place.x), (int)gbuffer.bg.getScreenY(pp[PP_REAR_TOP].place.y),
			(int)gbuffer.bg.getScreenX(ps[PS_WHEEL_REAR].place.x), (int)gbuffer.bg.getScreenY(ps[PS_WHEEL_REAR].place.y));
		gbuffer.bufferG.setColor(new Color(255,255,0)); //yellow
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_SHOULDER].place.x), (int)gbuffer.bg.getScreenY(pp[PP_SHOULDER].place.y),
			(int)gbuffer.bg.getScreenX(pp[PP_HIP].place.x), (int)gbuffer.bg.getScreenY(pp[PP_HIP].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_CENTER].place.x), (int)gbuffer.bg.getScreenY(pp[PP_CENTER].place.y),
			(int)gbuffer.bg.getScreenX(pp[PP_HIP].place.x), (int)gbuffer.bg.getScreenY(pp[PP_HIP].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_CENTER].place.x), (int)gbuffer.bg.getScreenY(pp[PP_CENTER].place.y),
			(int)gbuffer.bg.getScreenX(pp[PP_SHOULDER].place.x), (int)gbuffer.bg.getScreenY(pp[PP_SHOULDER].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_FRONT_SUPPORT].place.x), (int)gbuffer.bg.getScreenY(pp[PP_FRONT_SUPPORT].place.y),
			(int)gbuffer.bg.getScreenX(pp[PP_SHOULDER].place.x), (int)gbuffer.bg.getScreenY(pp[PP_SHOULDER].place.y));
		gbuffer.bufferG.drawLine(
			(int)gbuffer.bg.getScreenX(pp[PP_FRONT_SUPPORT].place.x), (int)gbuffer.bg.getScreenY(pp[PP_FRONT_SUPPORT].place.y),
			(int)gbuffer.bg.getScreenX(pp[PP_HIP].place.x), (int)gbuffer.bg.getScreenY(pp[PP_HIP].place.y));
	}
	
	protected void finalize() throws Throwable { 
		// Stops crowd clip 0 when a Bike is finalized, which needs crowdSounds loaded.
		crowdSounds.stop(0);
	}
}
