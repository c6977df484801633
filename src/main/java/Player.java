/**
 * Runs one footballer frame by frame as a state machine: update() first dispatches on state
 * (kicking, tackling, keeper dives and holds, recovery, waiting, scripted moves) and, once the
 * player is free, on command, which the public move and request methods set from team logic or
 * from handleInput for the user-controlled player. Possession is shared by every player through
 * static fields; ballOwner and previousOwner change only in takeBall and releaseBall, while
 * wantsBall and receiveBall decide who may take a loose ball. A button pressed without the ball
 * becomes a pendingOrder, and handleOrders turns it into a one-touch pass, long kick or shot
 * through setState and shootOrPass. setStep, setVelocity and their scaled variants return their
 * result in the static stepX and stepY, which callers must read before the next such call;
 * positionFor and computeRange also return through static fields.
 */
public final class Player extends Actor {

	public Team team;
	/**
	 * team is this player's own side; squad is used throughout as the opposing side (its
	 * goalkeeper, its players as marking targets, its morale on a won tackle).
	 */
	public Team squad;
	/**
	 * Index into team.players, 0 to 10; slot 0 gets the keeper handling (penalty-area dives,
	 * keeperHasBall, its own animation set and kickSpread/tackleReach formulas).
	 */
	public int slot;
	public int role;
	protected int foulCount;
	/**
	 * maxSpeed down to tackleReach are all recomputed by setBounds from the four clamped bounds,
	 * so values written here directly are lost on the next setBounds or restoreBounds.
	 */
	public int maxSpeed;
	public int runSpeed;
	public int walkSpeed;
	public int sprintSpeed;
	public int lowSprintSpeed;
	public int recoveryTime;
	public int kickSpread;
	public int tackleReach;
	public int animSpeed = 4;

	/**
	 * Decoded by loadSlot from the high nibble of formation byte 6 minus one, so a zero nibble
	 * gives -1.
	 */
	public int position = -1;
	public byte tactic = 0;
	/**
	 * Set outside the shown code and used as the facing toward the ball: shootOrPass writes it as
	 * the direction from the player to the ball, and tackles, catches and support checks compare
	 * direction against it.
	 */
	public int homeDirection;
	public int distanceToBall;
	public boolean stopped;
	public int prevTop;
	public int prevBottom;
	public int prevLeft;
	public int prevRight;
	/**
	 * Four ratings kept in 0..3 by setBounds; the prev* copies hold the values from before the
	 * last setBounds call so restoreBounds can undo exactly one shift.
	 */
	public int topBound;
	public int bottomBound;
	public int leftBound;
	public int rightBound;
	public boolean reachedTarget;
	public boolean needsPath;
	/**
	 * Distance within which a move target counts as reached; updateMoveToTarget sets it to half
	 * the speed plus 256 (scaled like the velocity), and resets it to 512 when a move starts from
	 * standstill.
	 */
	private int reachRadius;
	/**
	 * Frame before which canAct refuses a new order; setDelay pushes it forward and resetAction
	 * clears it to 0.
	 */
	public long nextActionTime;
	private long waitUntil;
	/**
	 * Selects the update branch: 0 and 1 free or moving, 2 to 4 the pass, long kick and shot
	 * states, 5 standing tackle, 6 slide, 7 keeper dive, 8 keeper holding, 9 recovery after
	 * setWaiting, 10 waiting after waitFor, 11 scripted move, 12 pause.
	 */
	public int state;
	/**
	 * Order update carries out once free: 0 none, 1 move to target, 2 to 4 start a kick, 5
	 * startTackle, 6 startSlide, 7 setMoveAction, 8 startDribbleRun, 11 startMoving.
	 */
	private int command;
	public int direction;
	protected int targetDirection;
	private int targetX;
	private int targetY;
	/**
	 * Meaning depends on command: for moves it picks the locomotion (0 run, 1 and 2 walk keeping
	 * facing, 3 and 7 run along facing, 4 and 5 step turns, 8 sprint); for kicks it is the extra
	 * argument copied to queuedType, either a receiver slot or a lift value.
	 */
	private int moveType;
	/**
	 * -1 none, 0 follow the opponent in markTargetSlot, 1 chase the ball while a direction is
	 * steered, 3 head for Team.supportX/Y and tackle on arrival.
	 */
	public int markMode = -1;
	private int markTargetSlot;
	/**
	 * Kick queued until the player receives the ball: 2 pass, 3 long kick, 4 shot, -1 none;
	 * handleOrders consumes it.
	 */
	public int pendingOrder;
	/**
	 * Direction asked for while off the ball, used on reception for the first touch or an ordered
	 * pass; -1 means none.
	 */
	public int orderDirection;
	private int pathX;
	private int pathY;
	public boolean pressing;
	private long timerEnd;
	/**
	 * Snapshot of the kick target and type taken when a kick state starts, so later moveAt or
	 * moveFixed calls do not change a kick already under way.
	 */
	private int queuedX;
	private int queuedY;
	private int queuedType;
	/**
	 * Holds the ball height at kick setup; shootOrPass lifts the ball from this height toward the
	 * peak for actions 13 and 47.
	 */
	private int savedRadius;
	/**
	 * Last tackle winner; receiveBall credits it with a won tackle if its team then receives the
	 * ball, and clears it either way.
	 */
	private static Player lastWinner = null;
	/**
	 * Rolled in startTackle against the ratings of the ball carrier and read by resolveTackle to
	 * turn an otherwise won tackle into a miss.
	 */
	static boolean tackleFails;
	/**
	 * Output of positionFor: the chosen point and the receiver slot, or -1 when the point is a
	 * free spot.
	 */
	public static int pointX;
	public static int pointY;
	public static int pointIndex;
	/**
	 * Output of computeRange: the y span a shot may aim into.
	 */
	public static int rangeMin;
	public static int rangeMax;
	/**
	 * Predicted ball point used by setMoveAction when nobody owns the ball.
	 */
	public static int ballTargetX;
	public static int ballTargetY;
	public static int ballTargetZ;
	/**
	 * diveType is -2 for a dive forced by startTackle, -1 for an ordinary one, then 2 to 4 for the
	 * chosen dive kind; handleSkill checks saves only while it is at least -1.
	 */
	private static int diveTicks;
	private static int diveType;
	protected static boolean keeperSave;
	public boolean controlledByUser;
	public static Player userPlayer;
	/**
	 * chargeMode says which button is being held: 5 pass, 2 long kick, 3 shot, 4 a post-release
	 * turn with the ball; chargePower rises while it is held and later shapes target distance,
	 * lift and animation.
	 */
	public static int chargeMode;
	public static int chargePower;
	public static int chargeExtra;
	public static long chargeReleaseTime;
	private static int lastInputDirection;
	public int sprintMode = 0;
	public boolean turnRight;
	public boolean engaged;
	/**
	 * ballOwner is the player in possession or null; previousOwner the last one to lose or give
	 * it; pendingReceiver a player chasing a ball it has just pushed ahead; lastFieldOwner the
	 * last outfield owner, so keeper touches do not overwrite it.
	 */
	public static Player ballOwner;
	public static Player previousOwner;
	public static Player pendingReceiver;
	public static Player lastFieldOwner;
	/**
	 * shareCount counts frames the current owner has held the ball (starting at 3 when taken from
	 * a pendingReceiver); releaseTicks counts frames since releaseBall reset it to 0.
	 */
	public static int shareCount;
	public static int releaseTicks;
	public boolean contesting;
	/**
	 * Per team, the player currently contesting a loose ball; joinContest and clearMarkers keep at
	 * most one contesting player per team.
	 */
	public static Player[] markers = new Player[2];
	private int phase;
	private int phaseTimer;
	private boolean headerPending;
	public static Player offsideCandidate;
	private boolean animDirty;
	public int action;
	/**
	 * Scratch result of setStep, setVelocity, setSpeedStep and setSpeedStepRet; every call
	 * overwrites both.
	 */
	public static int stepX;
	public static int stepY;

	public int speedBoost;
	public int accuracy;
	public int stamina;
	public int shotPower;
	public int passPower;
	public int tackleSkill;
	public int sprintSkill;
	public int heading;
	public int pose;
	public int ballControl;
	public int reflex;
	public int vision;
	public int composure;
	public int tempo;
	public int aggression;
	public int discipline;
	public boolean controlling;
	/**
	 * Per team index: the player sent on a run after a pass, his x when it started, and a request
	 * for such a run that the next pass in state 2 turns into claimDribble.
	 */
	public static Player[] teamDribbler = new Player[2];
	public static int[] lastX = new int[2];
	public static boolean[] pendingFlag = new boolean[2];

	/**
	 * Reads this slot's 9-byte record at team*144 + slot*9 (16 records per team): bytes 0 to 3 are
	 * the bounds, byte 4 a modifier applied through setBounds, byte 6 packs position (high nibble
	 * minus 1) and tactic (low nibble); for example byte 6 = 0x25 gives position 1 and tactic 5.
	 */
	protected final void loadSlot() {
		int base = this.team.index * 144 + this.slot * 9;
		this.leftBound = Game.formation[base + 0];
		this.rightBound = Game.formation[base + 1];
		this.topBound = Game.formation[base + 2];
		this.bottomBound = Game.formation[base + 3];
		this.position = (byte) (Game.formation[base + 6] >> 4 & 0xf) - 1;
		this.tactic = (byte) (Game.formation[base + 6] & 0xf);
		this.foulCount = 0;
		Game.slotNames[this.slot] = Game.playerNames[0][this.slot];
		// setBounds subtracts, so modifier 0 lowers all four ratings by one, 2 raises them by one,
		// 3 raises them by four (clamped to 3) and any other value leaves them.
		if (Game.formation[base + 4] == 0) {
			this.setBounds(1, 1, 1, 1);
		} else if (Game.formation[base + 4] == 2) {
			this.setBounds(-1, -1, -1, -1);
		} else if (Game.formation[base + 4] == 3) {
			this.setBounds(-4, -4, -4, -4);
		} else {
			this.setBounds(0, 0, 0, 0);
		}
		// Positions 3 and 4 also shift teammates' ratings relative to their current values; a
		// teammate whose own loadSlot runs later reloads its bounds from the table and loses this
		// shift, so slot load order matters.
		if (this.position == 3) {
			for (int slotNo = 0; slotNo < 11; slotNo++) {
				if (this.team.players[slotNo].role == 1) {
					this.team.players[slotNo].setBounds(0, 1, 0, 0);
				}
			}
		} else if (this.position == 4) {
			for (int slotNo = 0; slotNo < 11; slotNo++) {
				if (this.team.players[slotNo].role == 2
						|| this.team.players[slotNo].role == 3) {
					this.team.players[slotNo].setBounds(1, 0, 0, 0);
				}
			}
		}
		// setBounds saved the pre-modifier values as prev*; overwriting them makes the adjusted
		// ratings the baseline that restoreBounds returns to.
		this.prevLeft = this.leftBound;
		this.prevRight = this.rightBound;
		this.prevTop = this.topBound;
		this.prevBottom = this.bottomBound;
	}

	/**
	 * Shifts the four ratings down by the given amounts, clamps them to 0..3 and rederives speeds
	 * and reaches; a call with all zeros just rederives. Example leftBound 1: maxSpeed 1536,
	 * runSpeed 1280, walkSpeed 512, sprintSpeed 1920, lowSprintSpeed 1664; leftBound 3 gives 1280,
	 * 1024, 426, 1600 and 1344.
	 */
	public final void setBounds(int dTop, int dBottom, int dLeft, int dRight) {
		this.prevLeft = this.leftBound;
		this.prevRight = this.rightBound;
		this.prevTop = this.topBound;
		this.prevBottom = this.bottomBound;
		this.topBound -= dTop;
		this.bottomBound -= dBottom;
		this.leftBound -= dLeft;
		this.rightBound -= dRight;
		this.topBound = Game.clamp(this.topBound, 0, 3);
		this.bottomBound = Game.clamp(this.bottomBound, 0, 3);
		this.leftBound = Game.clamp(this.leftBound, 0, 3);
		this.rightBound = Game.clamp(this.rightBound, 0, 3);
		this.maxSpeed = 1536 + (1 - this.leftBound) * 128;
		this.reachRadius = this.maxSpeed;
		this.runSpeed = this.maxSpeed - 256;
		this.walkSpeed = this.maxSpeed / 3;
		this.sprintSpeed = this.maxSpeed * 5 >> 2;
		this.lowSprintSpeed = this.sprintSpeed - 256;
		// recoveryTime is 4 to 16 frames. For slot 0 kickSpread runs 4352 down to 3200 and
		// tackleReach 512 down to -256 as the ratings rise; outfield kickSpread is 0 to 2304 and
		// tackleReach 3840 down to 2304.
		this.recoveryTime = 4 + this.bottomBound * 4;
		if (this.slot == 0) {
			this.kickSpread = 4352 - this.topBound * 384;
			this.tackleReach = 512 - this.bottomBound * 256;
		} else {
			this.kickSpread = 0 + this.topBound * 768;
			this.tackleReach = 2304 + (3 - this.bottomBound) * 512;
		}
	}

	/**
	 * Undoes only the last setBounds shift, since each call overwrites prev*; the final
	 * setBounds(0,0,0,0) rederives the speeds and copies the restored values back into prev*.
	 */
	public final void restoreBounds() {
		this.leftBound = this.prevLeft;
		this.rightBound = this.prevRight;
		this.topBound = this.prevTop;
		this.bottomBound = this.prevBottom;
		this.setBounds(0, 0, 0, 0);
	}

	/**
	 * True when the player can take a new order: not in state 10, facing targetDirection, with no
	 * command or its target reached, past nextActionTime, the animation done or looping, and its
	 * team flag not 13 unless holding the ball.
	 */
	public final boolean canAct() {
		if (this.state == 10) {
			return false;
		}
		// Side effect: a move command within reachRadius is marked reached here, so callers
		// polling canAct also end the move.
		if (this.command == 1
				&& Game.distance(this.targetX - this.posX, this.targetY - this.posY) <= this.reachRadius) {
			this.reachedTarget = true;
		}
		if (this.direction == this.targetDirection
				&& (this.command == 0 || this.reachedTarget)
				&& Game.frame >= this.nextActionTime
				&& (this.animFinished || this.idleAction)
				&& (this.team.playerFlags[this.slot << 4] != 13 || this.engaged)) {
			return true;
		}
		return false;
	}

	/**
	 * resetMode true also returns the player to idle (state 0, action 0, facing kept); false only
	 * drops the command. Both clear the action delay.
	 */
	public final void resetAction(boolean resetMode) {
		if (resetMode) {
			this.state = 0;
			this.command = 0;
			this.targetDirection = this.direction;
			this.animDirty = true;
			this.setAction(0);
			this.reachedTarget = false;
		} else {
			this.command = 0;
		}
		this.nextActionTime = 0L;
	}

	/**
	 * Drops the command, then blocks canAct for delayFrames frames from now.
	 */
	public final void setDelay(int delayFrames) {
		this.resetAction(false);
		this.nextActionTime = Game.frame + delayFrames;
	}

	/**
	 * State 10 makes update keep the player moving along its facing through faceBall until
	 * waitUntil, then switches to state 1.
	 */
	private void waitFor(int frames) {
		this.waitUntil = Game.frame + frames;
		this.state = 10;
	}

	/**
	 * A target not straight ahead, within 16384 and while not carrying is approached walking and
	 * facing homeDirection, moveType 2 when directly behind and 1 otherwise; anything else is run
	 * to, sprinting (type 8) from 9216 without the ball, plain running when matchState is 101.
	 */
	public final void moveTo(int x, int y) {
		int toTarget = directionTo(x - this.posX, y - this.posY);
		int dirDiff = angleDiff(this.direction, toTarget);
		int distance = Game.distance(this.posX - x, this.posY - y);
		if (dirDiff != 0 && !this.engaged && distance <= 16384) {
			this.command = 1;
			this.targetDirection = this.homeDirection;
			this.targetX = x;
			this.targetY = y;
			if (dirDiff != 4 && dirDiff != 0) {
				this.moveType = 1;
			} else {
				this.moveType = 2;
			}
		} else {
			this.command = 1;
			// Facing only turns for targets beyond 1024, so small corrections do not spin the
			// player on the spot.
			if (distance > 1024) {
				this.targetDirection = toTarget;
			}
			this.targetX = x;
			this.targetY = y;
			this.moveType = !this.engaged && distance >= 9216 ? 8 : 0;
			if (Team.matchState == 101) {
				this.moveType = 0;
			}
		}
		this.reachedTarget = false;
		this.needsPath = true;
		this.nextActionTime = 0L;
	}

	/**
	 * Like moveTo but decides by facing: the player runs facing the target when it lies within one
	 * direction step of his facing, when he is not facing homeDirection, when carrying or
	 * contesting, or beyond 12288; otherwise he walks keeping his facing.
	 */
	public final void moveToGuarded(int x, int y, boolean faster) {
		int toTarget = directionTo(x - this.posX, y - this.posY);
		int dirDiff;
		if ((dirDiff = angleDiff(this.direction, toTarget)) >= -1 && dirDiff <= 1
				|| this.homeDirection != this.direction || this.engaged || this.contesting
				|| Game.distance(this.posX - x, this.posY - y) > 12288) {
			this.command = 1;
			if (Game.distance(this.posX - x, this.posY - y) > 512) {
				this.targetDirection = toTarget;
			}
			this.targetX = x;
			this.targetY = y;
			// Sprint (type 8 with sprint flags) when faster is set, or in open play (matchState 0)
			// when the target is over 51200 away and the player is not his team's dribbler; every
			// other case runs normally and clears the sprint flags.
			if (!faster && (Team.matchState != 0
					|| Game.distance(this.posX - x, this.posY - y) <= 51200
					|| teamDribbler[this.team.index] == this)) {
				this.sprintMode = 0;
				this.turnRight = false;
				this.moveType = 0;
			} else {
				this.sprintMode = 1;
				this.turnRight = true;
				this.moveType = 8;
			}
		} else {
			this.command = 1;
			this.targetX = x;
			this.targetY = y;
			if (dirDiff == 4) {
				this.moveType = 2;
			} else {
				this.moveType = 1;
			}
		}
		this.reachedTarget = false;
		this.needsPath = true;
		this.nextActionTime = 0L;
	}

	/**
	 * A turn within one step, or while not facing homeDirection, carrying or contesting, turns the
	 * player and runs him along the new facing (type 7 if sprinting, else 3); otherwise he keeps
	 * facing and side-steps, with the wanted direction stored in targetX for moveTypes 4 and 5.
	 */
	private void turnTo(int newDirection) {
		int dirDiff;
		if ((dirDiff = angleDiff(this.direction, newDirection)) >= -1 && dirDiff <= 1
				|| this.homeDirection != this.direction || this.engaged || this.contesting) {
			this.targetDirection = newDirection;
			this.moveType = this.turnRight ? 7 : 3;
		} else {
			this.targetDirection = this.direction;
			// targetX holds a direction 0..7 here, not a coordinate; updateMoveToTarget passes it
			// to setStep for types 4 and 5.
			this.targetX = newDirection;
			if (dirDiff == 4) {
				this.moveType = 5;
			} else {
				this.moveType = 4;
			}
		}
		this.command = 1;
		this.reachedTarget = false;
		this.nextActionTime = 0L;
	}

	/**
	 * -1 asks for homeDirection. Only teams with controller 1 also drop their current command.
	 */
	public final void setTargetDirection(int newDirection) {
		this.targetDirection = newDirection == -1 ? this.homeDirection : newDirection;
		if (this.team.controller == 1) {
			this.resetAction(false);
		}
	}

	/**
	 * Records the steered direction for the first touch and cancels any team run, so a pending
	 * pass will no longer aim at a dribbler.
	 */
	public final void setMarkTarget(int newDirection) {
		this.orderDirection = newDirection;
		this.pendingOrder = -1;
		teamDribbler[this.team.index] = null;
	}

	/**
	 * Sets up a pass (command 2) to a point, or to the team's dribbler when one exists; type ends
	 * up in moveType and later queuedType, where setState reads it as the receiver slot when it is
	 * 0 to 10.
	 */
	public final void moveAt(int x, int y, int type) {
		this.command = 2;
		this.targetX = x;
		this.targetY = y;
		if (teamDribbler[this.team.index] != null) {
			this.targetX = teamDribbler[this.team.index].posX;
			this.targetY = teamDribbler[this.team.index].posY;
		}
		// In open play the target is led forward when it lies in the attacking half, a dribbler is
		// the target, or a controller-0 pass was charged to at least 3: chargePower 6 or more
		// leads by 65536/3 (21845), 3 to 5 by 65536/5 (13107).
		if (Team.matchState == 0 && (this.team.mirrorX(this.targetX) >= 0
				|| teamDribbler[this.team.index] != null
				|| chargePower >= 3 && this.team.controller == 0)) {
			int offset;
			if (chargePower >= 3 && this.team.controller == 0) {
				offset = 65536 / (chargePower >= 6 ? 3 : 5);
			} else if (teamDribbler[this.team.index] != null) {
				offset = 65536 / (Game.random(0, 1) == 0 ? 3 : 5);
			} else if (this.position == 5 && Game.random(0, 1) == 0) {
				offset = 65536 / (Game.random(0, 1) == 0 ? 3 : 5);
			} else {
				// Default lead is a quarter of the distance, capped so distance plus lead stays
				// within 65536: 40000 gives 10000, 60000 gives 15000 cut to 5536.
				int distance = Game.distance(this.targetX - this.posX, this.targetY - this.posY);
				offset = distance >> 2;
				if (offset > 65536 - distance) {
					offset = 65536 - distance;
				}
			}
			// The lead is toward the goal the team attacks, and the x result is clamped to
			// ±132608.
			if (!this.team.attacksRight) {
				offset = -offset;
			}
			int newX = this.targetX + offset;
			if (newX >= 132608) {
				newX = 132608;
			} else if (newX <= -132608) {
				newX = -132608;
			}
			this.targetX = newX;
		}
		this.moveType = type;
	}

	/**
	 * Target for a queued pass by a team with controller other than 0; handleOrders reads pathX/Y
	 * instead of searching with positionFor.
	 */
	public final void setPathTarget(int x, int y) {
		this.pendingOrder = 2;
		this.pathX = x;
		this.pathY = y;
	}

	/**
	 * Long kick (command 3); type is the lift value later passed to kickBall.
	 */
	public final void moveFixed(int x, int y, int type) {
		this.command = 3;
		this.targetX = x;
		this.targetY = y;
		this.moveType = type;
	}

	/**
	 * Sets up a shot (command 4) at the goal line x = ±135168 when computeRange allows one;
	 * otherwise it turns into a long kick along the current facing via positionFor type 2. In
	 * scene mode 99 it also restarts the demo timer.
	 */
	public final void runToward(int extra) {
		if (Game.sceneMode == 99) {
			Team.demoTimer = Game.frame + 25L;
			Team.demoActive = false;
		}
		if (this.computeRange()) {
			this.command = 4;
			this.targetX = this.team.attacksRight ? 135168 : -135168;
			if (this.team.controller == 0) {
				// The controller-0 aim maps 0..36 across the range: rangeMin -4000, rangeMax 4000
				// and an aim offset of 18 give y = -4000 + 8000*18/36 = 0.
				this.targetY = rangeMin + (rangeMax - rangeMin) * (Game.aimValue - Game.aimOrigin) / 36;
			} else {
				// Other controllers pick at random within the range widened by kickSpread on each
				// side, and roll once more if the result leaves ±8960; a second miss is kept.
				this.targetY = Game.random(rangeMin - this.kickSpread, rangeMax + this.kickSpread);
				if (this.targetY < -8960 || this.targetY > 8960) {
					this.targetY = Game.random(rangeMin - this.kickSpread, rangeMax + this.kickSpread);
				}
			}
			// moveType here is the shot lift: the caller's extra plus up to kickSpread;
			// shootOrPass later counts a shot on target only when it is below 6912.
			this.moveType = extra + Game.random(0, this.kickSpread);
		} else {
			this.command = 3;
			this.positionFor(this.direction, 2);
			this.targetX = pointX;
			this.targetY = pointY;
			this.moveType = 0;
		}
	}

	public final void requestShot() {
		this.pendingOrder = 4;
	}

	/**
	 * Sets command 5, which update runs as startTackle; nothing happens while the opposing keeper
	 * is in state 8.
	 */
	public final void requestPass() {
		if (this.squad.goalkeeper.state != 8) {
			this.command = 5;
		}
	}

	/**
	 * Sets command 6, which update runs as startSlide, again only when the opposing keeper is not
	 * in state 8.
	 */
	public final void requestTackle() {
		if (this.squad.goalkeeper.state != 8) {
			this.command = 6;
		}
	}

	/**
	 * Command 7 makes update call setMoveAction(false), the keeper dive.
	 */
	public final void requestHold() {
		this.command = 7;
	}

	public final void startMarking(int opponentSlot) {
		this.markMode = 0;
		this.markTargetSlot = opponentSlot;
	}

	public final void stopMarking() {
		this.markMode = -1;
	}

	/**
	 * Scripted move (command 11) run by startMoving. Type 1 faces the target at once and starts a
	 * fresh path; the rounding below applies only to types 2 and 6.
	 */
	public final void setScriptedMove(int x, int y, int type) {
		this.command = 11;
		this.targetX = x;
		this.targetY = y;
		this.moveType = type;
		if (type == 1 || type == 3 || type == 6 || type == 2) {
			int dir = this.direction;
			if (type == 1) {
				dir = directionTo(this.targetX - this.posX, this.targetY - this.posY);
				this.targetDirection = dir;
				this.reachedTarget = false;
				this.needsPath = true;
				this.nextActionTime = 0L;
			}
			// diagonal facings are rounded to the next straight one
			if ((dir & 1) != 0 && type != 3 && type != 1) {
				this.targetDirection = dir + 1 & 7;
			}
		}
	}

	/**
	 * Called once per frame. Order matters: the input and marking steps may replace the command
	 * before the state dispatch below acts on it, and several branches return early so only one
	 * transition happens per frame.
	 */
	public final void update() {
		if (this.contesting) {
			this.phaseTimer++;
		}
		// In drill mode 6 input stops once drillStep reaches 50.
		if (this.controlledByUser && (Game.mode != 6 || Team.drillStep < 50)) {
			this.handleInput();
		}
		// shareCount ages the current owner's possession; releaseTicks ages the last owner's
		// release, which wantsBall and receiveBall use to block an immediate retake.
		if (this.engaged) {
			shareCount++;
		} else if (previousOwner == this) {
			releaseTicks++;
		}
		// Marking re-targets every frame at the intercept point assignMarker computes, but only
		// re-issues the move while the player is running (action 1) or the point has drifted more
		// than 2560, so the path is not reset every frame.
		if (this.markMode == 0) {
			Player marked = this.squad.players[this.markTargetSlot];
			this.team.assignMarker(marked.slot, Team.teams[this.team.index].markStyle);
			if (this.action == 1 || Game.distance(Team.interceptX - this.posX, Team.interceptY - this.posY) > 2560) {
				this.moveToGuarded(Team.interceptX, Team.interceptY, false);
			}
		}
		switch (this.state) {
			case 0:
			case 1:
				// While a non-looping animation plays: turning actions 2 to 7 can still be cut
				// short by a keeper catch or a reception; actions 8 and 10 keep the ball at the
				// feet while carrying; all others wait.
				if (!this.animFinished && !this.idleAction) {
					if (this.action != 2 && this.action != 3 && this.action != 4 && this.action != 5
							&& this.action != 6 && this.action != 7) {
						if (this.action != 8 && this.action != 10 || !this.engaged) {
							break;
						}
						this.carryBall(this);
						return;
					}
					if (this.canIntercept()) {
						this.startPressing();
						return;
					}
					if (this.wantsBall()) {
						this.receiveBall();
						return;
					}
					break;
				}
				// A finished action 8 without the ball means the touch was lost, so the player
				// recovers for recoveryTime frames.
				if (this.action == 8 && !this.engaged) {
					this.setWaiting(this.recoveryTime);
					return;
				}
				// Command 7 starts the dive before any turning, since a dive needs no facing
				// change.
				if (this.command == 7) {
					this.setMoveAction(false);
					return;
				}
				// Turning comes before the command, but catches and receptions are checked first;
				// a pendingReceiver already facing the ball keeps running after it instead.
				if (this.targetDirection != this.direction) {
					if (this.canIntercept()) {
						this.startPressing();
						return;
					}
					if (this.wantsBall()) {
						this.receiveBall();
						return;
					}
					if (pendingReceiver == this && this.direction == this.homeDirection) {
						break;
					}
					this.turnToward();
					return;
				}
				switch (this.command) {
					case 0:
						this.resetPlayer();
						break;
					case 1:
						this.updateMoveToTarget();
						break;
					case 2:
						this.setState(2, false);
						break;
					case 3:
						this.setState(3, false);
						break;
					case 4:
						this.setState(4, false);
						break;
					case 5:
						this.startTackle();
						break;
					case 6:
						this.startSlide();
						break;
					case 8:
						this.startDribbleRun();
						break;
					case 11:
						this.startMoving();
						break;
					default:
						break;
				}
				// Checked again after the command so a player who only just started moving can
				// still catch or take the ball this frame.
				if (this.canIntercept()) {
					this.startPressing();
					return;
				}
				if (this.wantsBall()) {
					this.receiveBall();
					return;
				}
				break;
			// A kick is in progress. When its animation ends the player recovers, except that one
			// beyond y = ±86016 walks back to that line and actions 47 and 35 end in a pause.
			case 2:
			case 3:
			case 4:
				if (this.animFinished) {
					if (this.action != 47 && this.action != 35) {
						if (this.posY > 86016) {
							this.resetPlayer();
							this.moveToGuarded(this.posX, 86016, false);
							return;
						}
						if (this.posY < -86016) {
							this.resetPlayer();
							this.moveToGuarded(this.posX, -86016, false);
							return;
						}
						this.setWaiting(this.recoveryTime >> 1);
						return;
					}
					this.setPause();
					return;
				}
				// While still holding the ball, shootOrPass steps the kick frame by frame until
				// the ball leaves.
				if (this.engaged) {
					this.shootOrPass();
					return;
				}
				// For ordinary kicks the only extra work is a requested run after a pass:
				// pendingFlag set in state 2 starts claimDribble, and on controller 0 also starts
				// charging the next pass.
				if (this.action != 15 && this.action != 35) {
					if (this.state == 2 && pendingFlag[this.team.index]) {
						pendingFlag[this.team.index] = false;
						this.claimDribble();
						if (this.team.controller == 0) {
							chargeMode = 5;
							chargePower = 0;
							return;
						}
					}
					break;
				}
				// Actions 15 and 35 move the player: from touch frame 2 velocity decays, and a
				// moving player lets handleBallMotion take a set-piece ball.
				if (this.touchTicks >= (this.action == 15 ? 2 : 2)) {
					this.updateMotion();
				}
				if (this.velX == 0 && this.velY == 0) {
					break;
				}
				this.handleBallMotion();
				return;
			// Standing tackle: contact is resolved on each of the first two touch frames, then on
			// finish the player rests if someone has the ball, or is freed if the loose ball came
			// from his own tackle.
			case 5:
				if (this.animFinished) {
					this.checkTackleMiss();
					if (ballOwner != null) {
						this.setWaiting(this.recoveryTime);
						return;
					}
					this.resetPlayer();
					return;
				}
				if (this.touchTicks < 2) {
					this.resolveTackle();
					return;
				}
				break;
			case 6:
				if (this.animFinished) {
					this.checkTackleMiss();
					if (ballOwner != null) {
						this.setWaiting(this.recoveryTime);
						return;
					}
					this.resetPlayer();
					return;
				}
				// The slide checks contact over its first three touch frames, one more than the
				// standing tackle.
				if (this.touchTicks < 3) {
					this.resolveSlide();
					return;
				}
				break;
			case 7:
				this.handleSkill();
				return;
			// Keeper holding the ball. A user keeper holding it past 50 frames is forced into a
			// long kick along his facing.
			case 8:
				if (!this.engaged) {
					this.resetAction(false);
				}
				if (this.controlledByUser && shareCount > 50) {
					this.positionFor(this.direction, 3);
					this.moveFixed(pointX, pointY, 7680);
				}
				// Catch actions 103/104 end in 107 (standing with ball), 107 leads to
				// startDribbleRun, a finished 108 in open play outside the keeper's area awards a
				// restart through tryPassBall, and a queued long kick becomes startRun with its
				// target saved.
				if (this.animFinished) {
					if (this.action != 104 && this.action != 103) {
						if (this.action == 107) {
							this.startDribbleRun();
							return;
						}
						if (Game.mode == 0 && this.action == 108 && Team.matchState == 0
								&& !this.team.inPenaltyArea(this.posX, this.posY)) {
							this.tryPassBall();
							return;
						}
						if (this.command == 3) {
							this.queuedX = this.targetX;
							this.queuedY = this.targetY;
							this.queuedType = this.moveType;
							this.startRun();
							return;
						}
						break;
					}
					Actor.keeperHasBall = true;
					keeperSave = false;
					this.setAction(107);
					return;
				}
				break;
			// Recovery: when the animation ends the player stops; action 17 moves to the pause
			// state, otherwise he idles until timerEnd.
			case 9:
				if (this.animFinished) {
					this.velY = 0;
					this.velX = 0;
					if (this.action == 17) {
						this.setPause();
						return;
					}
					if (this.timerEnd <= Game.frame) {
						this.resetPlayer();
						return;
					}
					this.setAction(0);
					return;
				}
				this.updateMotion();
				return;
			// Waiting: outside turning actions the player keeps moving via faceBall until
			// waitUntil, then goes to state 1. During turns catches and receptions are checked,
			// and waitUntil is pushed back each frame until the turn ends.
			case 10:
				if (this.action != 2 && this.action != 3 && this.action != 4 && this.action != 5
						&& this.action != 6 && this.action != 7) {
					if (Game.frame <= this.waitUntil) {
						this.faceBall();
						return;
					}
					this.state = 1;
					return;
				}
				if (this.canIntercept()) {
					this.startPressing();
				} else if (this.wantsBall()) {
					this.receiveBall();
				}
				if (!this.animFinished) {
					this.waitUntil += 1L;
					return;
				}
				this.setAction(1);
				return;
			// Scripted move: looping actions re-run the command once their cycle ends; one-shot
			// actions apply their deceleration and end in a reset, or a pause for action 35.
			case 11:
				if (this.idleAction) {
					if (this.animFinished) {
						if (this.direction != this.targetDirection) {
							this.turnToward();
							return;
						}
						switch (this.command) {
							case 0:
								this.resetPlayer();
								break;
							case 1:
								this.updateMoveToTarget();
								break;
							case 11:
								this.startMoving();
								break;
							default:
								break;
						}
						return;
					}
					break;
				}
				this.updateMotion();
				if (this.animFinished) {
					if (this.action == 35) {
						this.setPause();
						return;
					}
					this.resetPlayer();
				}
				break;
			// Pause ends only when both the animation and timerEnd are done.
			case 12:
				if (this.animFinished && this.timerEnd <= Game.frame) {
					this.resetPlayer();
					return;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Adds acceleration to velocity but snaps to zero instead of crossing zero, so decelerations
	 * stop rather than reverse: velX 300 with accelX -120 goes 180, 60, then 0 and stays there
	 * because a zero velocity is skipped.
	 */
	private void updateMotion() {
		if (this.velX != 0) {
			if (this.velX > 0 && this.velX + this.accelX < 0
					|| this.velX < 0 && this.velX + this.accelX > 0) {
				this.velX = 0;
			} else {
				this.velX += this.accelX;
			}
		}
		if (this.velY != 0) {
			if (this.velY > 0 && this.velY + this.accelY < 0
					|| this.velY < 0 && this.velY + this.accelY > 0) {
				this.velY = 0;
			} else {
				this.velY += this.accelY;
			}
		}
	}

	/**
	 * Stops and idles the player; a ball carrier also pulls the ball back to his feet.
	 */
	public final void resetPlayer() {
		this.velX = 0;
		this.velY = 0;
		this.state = 0;
		this.command = 0;
		this.targetDirection = this.direction;
		this.setAction(0);
		if (this.engaged) {
			this.carryBall(this);
		}
	}

	/**
	 * Runs one frame of a move command: tests arrival for the path-following types, computes a new
	 * velocity when one is due, then marks the player as moving.
	 */
	private void updateMoveToTarget() {
		if (this.moveType == 0 || this.moveType == 1 || this.moveType == 2 || this.moveType == 8) {
			// From standstill the arrival radius is a fixed 512, since no speed-based radius
			// exists yet.
			if (this.state != 1) {
				this.reachRadius = 512;
			}
			if (Game.distance(this.targetX - this.posX, this.targetY - this.posY) <= this.reachRadius) {
				this.reachedTarget = true;
				this.posX = this.targetX;
				this.posY = this.targetY;
			}
			// a ball carrier also stops once the next step would take it further away
			if (!this.reachedTarget && !this.controlledByUser && this.engaged) {
				this.reachedTarget = Game.distance(this.targetX - (this.posX + this.velX),
						this.targetY - (this.posY + this.velY))
						> Game.distance(this.targetX - this.posX, this.targetY - this.posY);
			}
			if (this.reachedTarget) {
				if (this.moveType == 8) {
					this.sprintMode = 0;
					this.turnRight = false;
				}
				// A pendingReceiver keeps moving after arrival, because it must still reach the
				// ball it pushed ahead.
				if (this != pendingReceiver) {
					this.resetPlayer();
					return;
				}
			}
		}
		// -1 means no new velocity this frame; the rescaling below is skipped and the current
		// velocity kept.
		int speed = -1;
		switch (this.moveType) {
			case 0:
				// The path is computed once per new target (moveTo sets needsPath) and not while
				// updateSupport has marked the player stopped.
				if (this.needsPath && !this.stopped) {
					if (Team.matchState == 101) {
						speed = 768;
					} else {
						speed = this.engaged ? this.runSpeed : this.maxSpeed;
					}
					if (speed == this.runSpeed) {
						// Only when the speed is runSpeed (carrying the ball) does the sprint flag
						// follow the ratings: both leftBound and rightBound at 3, outside drill
						// mode 6.
						this.sprintMode = this.rightBound == 3 && this.leftBound == 3 && Game.mode != 6 ? 1 : 0;
					}
					setVelocity(speed, this.targetX - this.posX, this.targetY - this.posY);
					this.needsPath = false;
				}
				this.setAction(1);
				break;
			case 1:
			case 2:
				if (this.engaged) {
					this.resetPlayer();
					this.targetDirection = this.direction;
					return;
				}
				if (this.needsPath && !this.stopped) {
					// Slot 0 in pose 103 walks at four times walkSpeed.
					if (this.slot == 0 && this.pose == 103) {
						speed = this.walkSpeed << 2;
					} else {
						speed = this.walkSpeed;
					}
					setVelocity(speed, this.targetX - this.posX, this.targetY - this.posY);
					this.needsPath = false;
				}
				if (this.moveType == 2) {
					this.setAction(24);
				} else {
					this.setAction(23);
				}
				break;
			// Runs along the current facing; with nobody on the ball and the player facing it, he
			// heads straight at it; with an opponent on the ball and the intercept point within
			// one step of the facing, he steers onto it and snaps his facing to it.
			case 3: {
				int toIntercept = 0;
				if (ballOwner != null) {
					this.team.assignMarker(ballOwner.slot, 1);
					toIntercept = directionTo(Team.interceptX - this.posX, Team.interceptY - this.posY);
				}
				speed = this.engaged ? this.runSpeed : this.maxSpeed;
				if (ballOwner == null && this.direction == this.homeDirection) {
					setVelocity(speed, ball.posX - this.posX, ball.posY - this.posY);
				} else if (this.controlledByUser && Team.restartPending || ballOwner == null
						|| ballOwner.team.index == this.team.index
						|| Math.abs(angleDiff(this.direction, toIntercept)) > 1) {
					setStep(speed, this.direction);
				} else {
					setVelocity(speed, Team.interceptX - this.posX, Team.interceptY - this.posY);
					this.direction = toIntercept;
				}
				if (this == pendingReceiver && this == previousOwner && !this.engaged) {
					this.setAction(30);
				} else {
					this.setAction(1);
				}
				break;
			}
			// Side or back steps: targetX here is the direction set by turnTo, not a coordinate.
			case 4:
			case 5:
				if (this.engaged) {
					this.resetPlayer();
					this.targetDirection = this.direction;
					return;
				}
				speed = this.walkSpeed;
				setStep(speed, this.targetX);
				if (this.moveType == 5) {
					this.setAction(24);
				} else {
					this.setAction(23);
				}
				break;
			// Sprint along the facing; a pendingReceiver or a player facing homeDirection heads
			// straight at the ball, and a pendingReceiver not yet facing it turns first and drops
			// the sprint.
			case 7:
				if (pendingReceiver != this && !this.engaged) {
					speed = this.sprintSpeed;
				} else {
					speed = this.lowSprintSpeed;
				}
				if (pendingReceiver != this && this.direction != this.homeDirection) {
					setStep(speed, this.direction);
				} else {
					if (this.homeDirection != this.direction) {
						this.targetDirection = this.homeDirection;
						this.turnToward();
						this.sprintMode = 0;
						this.turnRight = false;
						return;
					}
					setVelocity(speed, ball.posX - this.posX, ball.posY - this.posY);
				}
				this.setAction(30);
				break;
			case 8:
				if (this.needsPath && !this.stopped) {
					if (pendingReceiver != this && !this.engaged) {
						speed = this.sprintSpeed;
					} else {
						speed = this.lowSprintSpeed;
					}
					if (Team.matchState == 101) {
						speed = 1536;
					}
					setVelocity(speed, this.targetX - this.posX, this.targetY - this.posY);
					this.needsPath = false;
				}
				this.setAction(30);
				break;
			default:
				break;
		}
		// setVelocity left the direction in stepX/Y; this rescales it to speed*speedScale/256 and
		// scales reachRadius the same way. With speed 1536, reachRadius starts at 1024; if
		// speedScale were 128, the velocity would be cut to 768 and the radius to 512.
		if (speed != -1) {
			this.reachRadius = (speed >> 1) + 256;
			this.velX = stepX;
			this.velY = stepY;
			int magnitude;
			if ((magnitude = Game.magnitude(this.velX, this.velY)) != 0) {
				int scaled = speed * Game.speedScale >> 8;
				this.velX = this.velX * scaled / magnitude;
				this.velY = this.velY * scaled / magnitude;
				this.reachRadius = this.reachRadius * scaled / magnitude;
			}
		}
		// Outside open play the facing follows the velocity for running types, and setAction is
		// re-run so the sprite matches the new facing.
		if (Team.matchState != 0 && this.direction != directionTo(this.velX, this.velY)
				&& (this.velX != 0 || this.velY != 0)
				&& (this.moveType == 0 || this.moveType == 3 || this.moveType == 8 || this.moveType == 7)) {
			this.direction = directionTo(this.velX, this.velY);
			this.setAction(this.action);
		}
		// When carrying, a sprinting player pushes the ball ahead through claimBall; otherwise the
		// ball stays at his feet.
		this.state = 1;
		this.command = 1;
		if (this.engaged) {
			if (this.state == 1 && this.sprintMode == 1) {
				this.claimBall();
				return;
			}
			this.carryBall(this);
		}
	}

	/**
	 * Straight run at the ball at maxSpeed; setState uses it outside open play when the ball is
	 * more than 1024 away.
	 */
	private void chaseBall() {
		setVelocity(this.maxSpeed, ball.posX - this.posX, ball.posY - this.posY);
		this.velX = stepX;
		this.velY = stepY;
		this.needsPath = false;
		this.setAction(1);
	}

	/**
	 * Walk in the ball's direction of travel; setState uses it when the ball is too high for an
	 * unordered kick.
	 */
	private void dribbleToward() {
		setVelocity(this.walkSpeed, ball.velX, ball.velY);
		this.velX = stepX;
		this.velY = stepY;
		this.setAction(24);
	}

	/**
	 * Sprint mode 2 keeps the ball close; otherwise the ball is released and the player becomes
	 * pendingReceiver, so teammates' wantsBall refuse it while he chases it.
	 */
	private void claimBall() {
		if (this.sprintMode == 2) {
			pendingReceiver = null;
			this.carryBall(this);
			return;
		}
		this.releaseBall();
		pendingReceiver = this;
		this.sprintWithBall(this);
	}

	/**
	 * Turns one step per call toward targetDirection. Quarter turns use the angle-specific
	 * animations, a half turn plays a turn animation, and any turn but a single step, or any turn
	 * while contesting, stops the player.
	 */
	private void turnToward() {
		int steps = 4;
		int diff;
		if ((diff = angleDiff(this.direction, this.targetDirection)) != 1 && diff != -1 || this.contesting) {
			this.velX = 0;
			this.velY = 0;
		}
		// angleDiff ranges -3..4; ±3 is reduced to ±2, so a wide turn takes two calls: from 1 to 6
		// gives -3, moves to 7, and the next call gives -1 and reaches 6.
		if (diff == 3) {
			diff = 2;
		} else if (diff == -3) {
			diff = -2;
		}
		switch (diff) {
			case -3:
			case 3:
			case 4:
				if (this.state == 1 && (this.turnRight || !this.engaged)) {
					this.animDirty = true;
					this.setAction(29);
					steps = 5;
				} else {
					this.animDirty = true;
					this.setAction(7);
					steps = 4;
				}
				this.direction = this.direction + diff & 7;
				break;
			case -2:
				if (this.engaged) {
					this.animDirty = true;
					this.setAction(4);
				} else if (this.state == 1 && this.turnRight) {
					this.animDirty = true;
					this.setAction(29);
					steps = 5;
				}
				this.direction = this.direction - 2 & 7;
				break;
			case -1:
			case 1:
				this.direction = this.direction + diff & 7;
				steps = 1;
				break;
			case 2:
				if (this.engaged) {
					this.animDirty = true;
					this.setAction(5);
				} else if (this.state == 1 && this.turnRight) {
					this.animDirty = true;
					this.setAction(29);
					steps = 5;
				}
				this.direction = this.direction + 2 & 7;
				break;
			default:
				break;
		}
		// The carrier also moves the ball: it is pushed 1024 ahead in the new facing plus the
		// current velocity over steps frames (5 for the long turn animation); a computer carrier
		// with no move order who has finished turning pauses 5 frames.
		if (this.engaged) {
			if (!this.controlledByUser && this.direction == this.targetDirection
					&& this.command != 1 && this.slot != 0) {
				this.waitFor(5);
			}
			setStep(1024, this.direction);
			this.pushBall(this.posX + this.velX + stepX, this.posY + this.velY + stepY, steps);
		}
	}

	/**
	 * Used during state 10: keeps the player running along his facing, sprinting if turnRight is
	 * set, and keeps or pushes the ball as updateMoveToTarget does.
	 */
	private void faceBall() {
		int speed;
		if (this.turnRight) {
			speed = this.engaged ? this.lowSprintSpeed : this.sprintSpeed;
			this.setAction(30);
		} else {
			speed = this.engaged ? this.runSpeed : this.maxSpeed;
			this.setAction(1);
		}
		setSpeedStep(speed, this.direction);
		this.velX = stepX;
		this.velY = stepY;
		if (this.engaged) {
			if (this.sprintMode != 0) {
				this.claimBall();
				return;
			}
			this.carryBall(this);
		}
	}

	/**
	 * Starts recovery (state 9) for restFrames. Knock-down actions 16 and 17 keep sliding along
	 * the facing, decelerating over 5 or 9 frames: with a step of 1536, action 17 uses accel -170
	 * per frame; any other action stops dead.
	 */
	private void setWaiting(int restFrames) {
		this.timerEnd = Game.frame + restFrames;
		if (this.action != 16 && this.action != 17) {
			this.velX = 0;
			this.velY = 0;
			this.accelY = 0;
			this.accelX = 0;
		} else {
			int decelSteps = 5;
			if (this.action == 17) {
				decelSteps = 9;
			}
			setSpeedStep(this.maxSpeed, this.direction);
			this.velX = stepX;
			this.velY = stepY;
			this.accelX = -this.velX / decelSteps;
			this.accelY = -this.velY / decelSteps;
		}
		this.state = 9;
		this.command = 0;
		this.direction = this.homeDirection;
		this.targetDirection = this.homeDirection;
		if (this.animFinished) {
			this.setAction(0);
		}
	}

	/**
	 * Despite the name, it awards a restart to the other team and counts a foul, in open play
	 * outside modes 2 and 6: type 8 at a fixed spot chosen by kickoffTeam when inside the team's
	 * penalty area, else type 7 at the player's position.
	 */
	private void tryPassBall() {
		if (Game.mode != 2 && Team.matchState == 0 && Game.mode != 6) {
			if (this.team.inPenaltyArea(this.posX, this.posY)) {
				Team.awardRestart(8, 1 - this.team.index,
						Team.kickoffTeam == this.team.index ? -105472 : 104960,
						Team.kickoffTeam == this.team.index ? 768 : 256);
			} else {
				Team.awardRestart(7, 1 - this.team.index, this.posX, this.posY);
			}
			Game.addStat(this.team.index, Game.statFoul);
		}
	}

	/**
	 * Starts a scripted motion from standstill in state 11; each case picks the action and, where
	 * one applies, the velocity and deceleration.
	 */
	private void startMoving() {
		this.state = 11;
		this.velY = 0;
		this.velX = 0;
		this.velY = 0;
		this.accelX = 0;
		switch (this.moveType) {
			case 1: {
				// Always 1536, since this case runs only for moveType 1.
				int speed = this.moveType == 1 ? 1536 : 384;
				this.reachRadius = setSpeedStepRet(speed, this.targetX - this.posX,
						this.targetY - this.posY, (speed >> 1) + 256);
				this.velX = stepX;
				this.velY = stepY;
				if (Game.distance(this.targetX - this.posX, this.targetY - this.posY) <= this.reachRadius) {
					this.reachedTarget = true;
					this.posX = this.targetX;
					this.posY = this.targetY;
				}
				if (this.reachedTarget) {
					this.resetPlayer();
					return;
				}
				if (this.needsPath && !this.stopped) {
					this.needsPath = false;
					this.direction = directionTo(this.targetX - this.posX, this.targetY - this.posY);
				}
				this.setAction(33);
				this.command = 11;
				return;
			}
			case 2:
				this.setAction(32);
				this.command = 11;
				return;
			case 3:
			case 4:
			case 12:
			// Slides set velocity 1536 along the facing and decay it over frames-1 steps so it is
			// near zero on the last frame; moveType 3 uses 10 frames and accel -velocity/9.
			case 13: {
				setSpeedStep(1536, this.direction);
				this.velX = stepX;
				this.velY = stepY;
				int frames;
				int newAction;
				if (this.moveType == 3) {
					frames = 10;
					newAction = 34;
				} else if (this.moveType == 4) {
					frames = 9;
					newAction = 35;
				} else if (this.moveType == 12) {
					frames = 20;
					newAction = 54;
				} else {
					frames = 19;
					newAction = 55;
				}
				this.accelX = -this.velX / (frames - 1);
				this.accelY = -this.velY / (frames - 1);
				this.setAction(newAction);
				this.command = 11;
				return;
			}
			case 5:
				this.setAction(36);
				this.command = 11;
				return;
			case 6:
				this.setAction(37);
				return;
			case 7:
				this.setAction(39);
				return;
			case 11: {
				// Writes modifier 3 into the formation record, so a later loadSlot keeps it and
				// idle action 0 uses frame 183; ratings go to the 3 maximum at once.
				Game.formation[this.team.index * 144 + this.slot * 9 + 4] = 3;
				this.setBounds(-4, -4, -4, -4);
				// Diagonal facings are snapped to the next straight one clockwise, 7 to 0, 1 to 2,
				// 3 to 4, 5 to 6.
				switch (this.direction) {
					case 0:
					case 7:
						this.direction = 0;
						this.targetDirection = 0;
						break;
					case 1:
					case 2:
						this.direction = 2;
						this.targetDirection = 2;
						break;
					case 3:
					case 4:
						this.direction = 4;
						this.targetDirection = 4;
						break;
					case 5:
					case 6:
						this.direction = 6;
						this.targetDirection = 6;
						break;
					default:
						break;
				}
				int variant = Game.random(0, 1);
				// selectedPlayer packs team index in bits 8 to 11 and slot in the low byte, as
				// written in resolveTackle.
				int teamNo = Game.selectedPlayer >> 8 & 0xf;
				Game.message = Game.replace(Game.texts[247 + variant], '~',
						variant == 0 ? Game.teamNames[teamNo]
								: Game.playerNames[teamNo][Game.selectedPlayer & 0xff]);
				this.setAction(53);
				break;
			}
			case 14:
				this.setAction(23);
				this.command = 11;
				return;
			default:
				break;
		}
	}

	/**
	 * State 12 waits for the animation and timerEnd; knock-down and volley actions switch to
	 * action 31 first.
	 */
	private void setPause() {
		this.state = 12;
		if (this.action == 17 || this.action == 35) {
			this.setAction(31);
		}
	}

	public final boolean ballReachable(int steps) {
		return Actor.ballReachableAt(this.posX, this.posY, steps);
	}

	private boolean inZone(int steps) {
		return Actor.ballPassesNear(this.posX, this.posY, steps);
	}

	/**
	 * Called by a contesting player during wantsBall. A queued shot from a set-piece volley fires
	 * as soon as the ball path nears the team's target within setPieceDelay-1 steps; otherwise an
	 * arrived player whose first header chance comes in phase 1 or 10 acts if the ball is above
	 * 3840 three path steps ahead.
	 */
	private void checkHeader() {
		if (this.pendingOrder == 4 && this.slot != 0 && this.team.volleyType != 0 && !this.trackingBall
				&& Actor.ballPassesNear(this.team.targetX, this.team.targetY, this.team.setPieceDelay - 1)) {
			this.handleOrders();
			return;
		}
		if (this.reachedTarget) {
			boolean ready = false;
			if (this.headerPending && (playPhase == 1 || playPhase == 10) && this.inZone(3)) {
				this.headerPending = false;
				if (ballPathZ[pathIndex + 3] > 3840) {
					ready = true;
				}
			}
			if (ready) {
				if (this.pendingOrder == -1) {
					return;
				}
				this.handleOrders();
			}
		}
	}

	/**
	 * Decides whether this player may take a ball nobody owns this frame; each early false blocks
	 * a case: the releasing team within 3 ticks, a teammate chasing his own pushed ball, the last
	 * wall slots at a set piece, a contester with the short option, and any stopped play.
	 */
	public final boolean wantsBall() {
		// A free-kick wall is forgotten once someone other than the kicker owns the ball.
		if (Team.wallCount != 0 && ballOwner != null && ballOwner != Team.kicker) {
			Team.wallCount = 0;
		}
		if (ballOwner != null) {
			return false;
		}
		if (releaseTicks < 3) {
			if (previousOwner != null && previousOwner.team.index != this.team.index) {
				return false;
			}
			if (previousOwner == this) {
				return false;
			}
		}
		if (pendingReceiver != null && pendingReceiver != this
				&& pendingReceiver.team.index == this.team.index) {
			return false;
		}
		if (Team.wallCount != 0 && playPhase == 9 && this.team != Team.teams[Team.restartTeam]
				&& this.slot >= 11 - Team.wallCount) {
			return false;
		}
		if (this.contesting && this.team.setPieceActive && this.team.shortOption) {
			return false;
		}
		if (Team.matchState != 0) {
			return false;
		}
		// Within 20480 of the ball: within 1024 with the ball at or below 5376 always takes it;
		// otherwise the ball must be low now or at the current path index and its path must pass
		// near the player.
		if (this.distanceToBall < 20480) {
			if (this.distanceToBall <= 1024 && ball.posZ <= 5376) {
				return true;
			}
			if (ball.posZ <= 5376 || ballPathZ[pathIndex] <= 5376) {
				boolean reachable;
				// For a teammate's pass in phase 0 the player's next position is also tried, so a
				// runner who would cross the ball's line within 1024 this frame still counts as
				// reaching it.
				if (!(reachable = Actor.ballPassesNear(this.posX, this.posY, 0)) && playPhase == 0
						&& previousOwner.team.index == this.team.index) {
					int nextX = this.posX + this.velX;
					int nextY = this.posY + this.velY;
					if (Actor.ballPassesNear(nextX, nextY, 0) && Game.nearSegment(ballPathX[pathIndex],
							ballPathY[pathIndex], this.posX, this.posY, nextX, nextY, 1024)) {
						reachable = true;
					}
				}
				return reachable;
			}
		}
		// A contester out of reach still gets the header check while the ball is below 23040.
		if (this.contesting && this != pendingReceiver && ball.posZ < 23040) {
			this.checkHeader();
		}
		return false;
	}

	/**
	 * Handles a reception: knocks down a nearby opposing chaser, credits tackles and passes, then
	 * either runs a queued order or decides the first touch from timing and angle.
	 */
	private void receiveBall() {
		// An opposing pendingReceiver within 5120 is knocked down: one chance in four action 16
		// with 5 rest frames, else action 17 with 20.
		if (pendingReceiver != null && pendingReceiver.team.index != this.team.index
				&& Game.distance(pendingReceiver.posX - this.posX, pendingReceiver.posY - this.posY) < 5120) {
			if (Game.random(0, 3) == 0) {
				pendingReceiver.setAction(16);
				pendingReceiver.setWaiting(5);
			} else {
				pendingReceiver.setAction(17);
				pendingReceiver.setWaiting(20);
			}
		}
		// lastWinner is cleared either way, so a tackle is credited only to the first reception
		// after it.
		if (lastWinner != null && lastWinner.team.index == this.team.index) {
			lastWinner.foulCount += 2;
			Game.addStat(this.team.index, Game.statTackleWon);
		}
		lastWinner = null;
		// A teammate's pass completed in phases 0, 1 or 10 counts as a pass and may finish a drill
		// step; morale gains 10, or 20 for a forward pass into the attacking half that leaves no
		// opponent within 8192 of the ball.
		if (previousOwner != this && previousOwner.team.index == this.team.index
				&& (playPhase == 0 || playPhase == 1 || playPhase == 10)) {
			previousOwner.foulCount++;
			Game.addStat(this.team.index, Game.statPassCompleted);
			if (this.team.controller == 0 && Game.mode == 6
					&& (Team.drillStep == 6 || Team.drillStep == 20 && Team.drillSlot == this.slot)) {
				Team.drillPassed = true;
			}
			if (teamDribbler[this.team.index] != null && teamDribbler[this.team.index] == this
					&& previousOwner.team.controller == 0) {
				if (Game.mode == 6 && Team.drillStep == 22) {
					Team.drillPassed = true;
				}
				Game.commentaryPending = true;
				Actor.commentator.say(17, true);
				this.team.addMorale(10);
			} else if ((this.team.attacksRight && previousOwner.posX < this.posX && this.posX > 0
					|| !this.team.attacksRight && previousOwner.posX > this.posX && this.posX < 0)
					&& Team.matchState == 0) {
				boolean beatAll = true;
				for (int slotNo = 0; slotNo < 11; slotNo++) {
					if (this.squad.players[slotNo].distanceToBall < 8192) {
						beatAll = false;
						break;
					}
				}
				if (beatAll) {
					if (previousOwner.team.controller == 0) {
						Game.commentaryPending = true;
						Actor.commentator.say(10, true);
					}
					this.team.addMorale(20);
				} else {
					this.team.addMorale(10);
				}
			} else {
				this.team.addMorale(10);
			}
		}
		// turn compares the player's own direction of travel (or the ball's, when standing) with
		// the ball's; 2 or more means the ball arrives across or against his run.
		int ballDir = directionTo(ball.velX, ball.velY);
		int turn = Math.abs(angleDiff(this.velX == 0 && this.velY == 0 ? ballDir
				: directionTo(this.velX, this.velY), ballDir));
		// A queued order is played first time, skipping the control logic below.
		if (this.handleOrders()) {
			return;
		}
		boolean ordered;
		// A sprinting player with no steered direction different from his facing keeps the ball
		// running ahead: he takes it and, if he was the last owner, pushes it on again.
		if (!(ordered = this.orderDirection != -1 && this.orderDirection != this.direction)
				&& this.state == 1 && this.sprintMode != 0) {
			this.takeBall();
			if (this == previousOwner) {
				this.claimBall();
				return;
			}
			this.sprintMode = 0;
			this.turnRight = false;
			return;
		}
		// Within 3 ticks of the release (5 if not contesting) only a ball arriving at an angle
		// after at least one tick is played by firstTouch; anything else is fumbled.
		if (previousOwner != this && Game.mode != 6 && releaseTicks < (this.contesting ? 3 : 5)) {
			if (turn >= 2 && releaseTicks >= 1) {
				if (ordered) {
					this.targetDirection = this.orderDirection;
					this.firstTouch(this.targetDirection);
					return;
				}
				this.firstTouch(this.direction);
				return;
			}
			this.fumbleBall();
			return;
		}
		// A double-tapped direction makes the next carry a sprint.
		if (this.pressing) {
			this.turnRight = true;
			this.sprintMode = 1;
		}
		if (ordered) {
			this.targetDirection = this.orderDirection;
			this.takeBall();
			this.turnToward();
			this.command = 0;
			return;
		}
		// A high ball from someone else is knocked down by clearBall outside phases 4 and 5;
		// otherwise passBall brings it under control.
		if (previousOwner != this && ball.posZ > 2816 && playPhase != 4 && playPhase != 5) {
			this.clearBall();
			return;
		}
		this.passBall();
	}

	/**
	 * The ball bounces off: the player touches it, loses it at once, and recovers for 5 frames.
	 */
	private void fumbleBall() {
		this.setAction(16);
		this.takeBall();
		this.releaseBall();
		Actor.looseBall(this);
		this.setWaiting(5);
	}

	/**
	 * A slow ball (speed at most 1024+512) arriving along the facing is simply controlled;
	 * otherwise it is knocked 2560 ahead with action 8 from a standing or turning pose, or 4608
	 * when already running.
	 */
	private void firstTouch(int touchDirection) {
		if (previousOwner != this && this.team.controller == 1) {
			this.resetPlayer();
		}
		if (touchDirection == this.direction && Game.distance(ball.velX, ball.velY) <= 1536) {
			this.takeBall();
			this.carryBall(this);
			return;
		}
		// The action is checked before takeBall and kickBall so a running player keeps his running
		// animation.
		if (this.action != 1 && this.action != 30) {
			setStep(2560, touchDirection);
			this.setAction(8);
		} else {
			setStep(4608, touchDirection);
		}
		this.takeBall();
		this.releaseBall();
		ball.posX = this.posX;
		ball.posY = this.posY;
		this.kickBall(5, this.posX + stepX, this.posY + stepY, 0, -1, -1);
	}

	/**
	 * Drops a high ball just 512 ahead with action 9.
	 */
	private void clearBall() {
		this.resetPlayer();
		this.setAction(9);
		this.takeBall();
		setStep(512, this.direction);
		ball.posX = this.posX;
		ball.posY = this.posY;
		this.kickBall(5, this.posX + stepX, this.posY + stepY, 0, -1, -1);
	}

	/**
	 * Brings the ball under control and pushes it ahead over steps frames: 2 for a still ball or
	 * one travelling the way he faces, 4 when it comes across him (action 8) or from behind
	 * (action 10).
	 */
	private void passBall() {
		int steps;
		if (ball.velX == 0 && ball.velY == 0) {
			steps = 2;
		} else if (Math.abs(angleDiff(this.direction, directionTo(ball.velX, ball.velY))) >= 2) {
			if (this.distanceToBall < 1024 && playPhase == 0) {
				setStep(1024, this.direction);
				ball.posX = this.posX + stepX;
				ball.posY = this.posY + stepY;
			}
			this.setAction(8);
			steps = 4;
		} else if (this.isFacing(ball.posX, ball.posY)) {
			this.setAction(10);
			steps = 4;
		} else {
			steps = 2;
		}
		setStep(1024, this.direction);
		this.takeBall();
		// The push target includes velX*steps so the ball lands where the player will be after
		// those frames.
		this.pushBall(this.posX + stepX + this.velX * steps, this.posY + stepY + this.velY * steps, steps);
	}

	/**
	 * Turns pendingOrder into a kick started by setState(…, true); returns true when it did, so
	 * receiveBall stops there.
	 */
	private boolean handleOrders() {
		// moveAt, moveFixed and runToward overwrite command; it is put back afterward, since the
		// ordered kick runs through state alone.
		int savedCommand = this.command;
		if (this.pendingOrder == 2) {
			if (this.team.controller == 0) {
				if (this.orderDirection == -1) {
					this.orderDirection = this.direction;
				}
				if (Team.passTarget == null) {
					this.positionFor(this.orderDirection, 0);
					this.moveAt(pointX, pointY, pointIndex);
				} else {
					this.moveAt(Team.passX, Team.passY, Team.passTarget.slot);
					if (Game.distance(Team.passTarget.posX - this.targetX,
							Team.passTarget.posY - this.targetY) <= 1024) {
						Team.passTarget.resetPlayer();
					}
				}
			} else {
				this.moveAt(this.pathX, this.pathY, -1);
			}
			this.command = savedCommand;
			this.setState(2, true);
			return true;
		}
		if (this.pendingOrder == 3) {
			if (this.team.controller == 0) {
				if (this.orderDirection == -1) {
					this.orderDirection = this.direction;
				}
				// A long kick with no teammate in the band: a player in the wide attacking area
				// aims through guardGoal, one in his own end clears toward the goal he attacks.
				if (!this.positionFor(this.orderDirection, 2)) {
					if (this.isOutsideBox()) {
						this.guardGoal();
					} else if (!this.team.attacksRight ? this.posX >= 55808 : this.posX <= -55808) {
						this.positionFor(this.team.attacksRight ? 2 : 6, 2);
					}
				}
				this.moveFixed(pointX, pointY, 7680);
			} else {
				this.moveFixed(this.pathX, this.pathY, 7680);
			}
			this.command = savedCommand;
			this.setState(3, true);
			return true;
		}
		// runToward may turn the shot into a long kick when computeRange refuses, so the state
		// follows the command it left.
		if (this.pendingOrder == 4) {
			this.runToward(Game.random(0, 7424));
			if (this.command == 4) {
				this.command = savedCommand;
				this.setState(4, true);
			} else {
				this.command = savedCommand;
				this.setState(3, true);
			}
			return true;
		}
		// With no order, the header timer of phases 1 and 10 restarts.
		if (playPhase == 1 || playPhase == 10) {
			this.phaseTimer = 0;
		}
		return false;
	}

	/**
	 * Set-piece volleys by a non-kicker: on touch frame 2 the ball is kicked according to state
	 * and placed 3072 ahead at height 2048, and the set piece ends.
	 */
	private void handleBallMotion() {
		if (previousOwner != this && ballOwner == null && this.team.setPieceActive) {
			if (this.touchTicks == (this.action == 15 ? 2 : 2)) {
				this.takeBall();
				this.releaseBall();
				if (this.state == 2) {
					this.kickBall(0, this.queuedX, this.queuedY, 0, -1, -1);
					Game.addStat(this.team.index, Game.statPass);
				} else if (this.state == 3) {
					this.kickBall(1, this.queuedX, this.queuedY, this.queuedType, -1, -1);
					Game.addStat(this.team.index, Game.statPass);
				} else if (this.state == 4) {
					if (previousOwner.team.controller == 0) {
						if (this.action == 15) {
							Game.commentaryPending = true;
							Actor.commentator.say(4, true);
						} else {
							Game.commentaryPending = true;
							Actor.commentator.say(7, true);
						}
					}
					this.kickBall(2, this.queuedX, this.queuedY, this.queuedType, -1, -1);
					this.foulCount += 2;
					Game.addStat(this.team.index, Game.statShot);
					// A shot is counted on target when aimed within y ±8960, with lift under 6912,
					// and toward the goal the team attacks.
					if (this.queuedY > -8960 && this.queuedY < 8960 && this.queuedType < 6912
							&& (this.team.attacksRight ? this.queuedX > this.posX : this.queuedX < this.posX)) {
						Game.addStat(this.team.index, Game.statShotOnTarget);
					}
				}
				setStep(3072, this.direction);
				ball.posX = this.posX + stepX;
				ball.posY = this.posY + stepY;
				ball.posZ = 2048;
				this.team.setPieceActive = false;
			}
		}
	}

	/**
	 * Starts a kick in state 2, 3 or 4. ordered is true for queued kicks played on reception,
	 * false for commands run while carrying.
	 */
	private void setState(int newState, boolean ordered) {
		// An unordered kick without the ball is dropped; outside open play a ball beyond 1024 is
		// chased first, a closer one is kicked standing.
		if (!ordered) {
			if (!this.engaged) {
				this.command = 0;
				return;
			}
			if (Team.matchState != 0) {
				if (this.distanceToBall > 1024) {
					this.chaseBall();
					return;
				}
				this.velX = 0;
				this.velY = 0;
				this.needsPath = false;
			}
		}
		// Height of the ball one frame back.
		int ballHeight = ball.posZ - ball.velZ;
		// A penalty taker only runs up (action 46) toward the saved target; the kick itself
		// happens in shootOrPass.
		if (Actor.penaltyKick && Team.kicker == this) {
			this.state = newState;
			this.queuedX = this.targetX;
			this.queuedY = this.targetY;
			this.queuedType = this.moveType;
			this.direction = directionTo(this.queuedX - this.posX, this.queuedY - this.posY);
			this.setAction(46);
		} else if (!ordered && ballHeight > 3840) {
			this.dribbleToward();
		} else {
			// The player stops unless it is an unordered shot already heading within one step of
			// the target.
			if (newState != 4 || ordered
					|| !isNear(this.direction, directionTo(this.targetX - this.posX, this.targetY - this.posY))) {
				this.velY = 0;
				this.velX = 0;
			}
			this.state = newState;
			this.queuedX = this.targetX;
			this.queuedY = this.targetY;
			this.queuedType = this.moveType;
			this.savedRadius = ball.posZ;
			// Ordered set-piece volley: a target that lies behind the player (isFacing) is swapped
			// for a fresh one along his facing before the run is computed.
			if (ordered && this.team.volleyType != 0) {
				this.targetDirection = this.direction;
				if (this.isFacing(this.queuedX, this.queuedY)) {
					if (newState == 2) {
						this.positionFor(this.direction, 0);
						this.moveAt(pointX, pointY, pointIndex);
					} else {
						this.positionFor(this.direction, 1);
						this.moveFixed(pointX, pointY, 7680);
					}
					this.queuedX = this.targetX;
					this.queuedY = this.targetY;
					this.queuedType = this.moveType;
				}
				// Targets beyond 40960 are pulled in along the same line: a point 80000 away on
				// the x axis becomes posX + 16*2560 = posX + 40960.
				if (Game.distance(this.queuedX - this.posX, this.queuedY - this.posY) > 40960) {
					setVelocity(2560, this.queuedX - this.posX, this.queuedY - this.posY);
					this.queuedX = this.posX + (stepX << 4);
					this.queuedY = this.posY + (stepY << 4);
				}
				int dx;
				int dy;
				int power;
				// Run-up velocity is half the distance from the team's spot to its target, capped
				// at twice sprintSpeed, turned to face forward if it would point behind, and
				// decays over 5 frames.
				if (this.team.volleyType == 1) {
					dx = this.team.targetX - this.team.spotX;
					dy = this.team.targetY - this.team.spotY;
					power = Game.distance(dx, dy) / 2;
					this.setAction(15);
				} else {
					dx = this.team.targetX - this.team.spotX;
					dy = this.team.targetY - this.team.spotY;
					power = Game.distance(dx, dy) / 2;
					this.setAction(35);
				}
				if (power > this.sprintSpeed << 1) {
					power = this.sprintSpeed << 1;
				}
				setVelocity(power, dx, dy);
				this.velX = stepX;
				this.velY = stepY;
				if (isNear(directionTo(this.velX, this.velY), this.direction + 4 & 7)) {
					setStep(power, this.direction);
					this.velX = stepX;
					this.velY = stepY;
				}
				this.accelX = -this.velX / 5;
				this.accelY = -this.velY / 5;
				this.team.volleyType = 0;
			} else if (ordered && (playPhase == 1 || playPhase == 10)
					&& (this.team.setPieceActive ? this.team.setPieceType == 0
							: this.inZone(3) && ballPathZ[pathIndex + 3 - 2] > 3840)) {
				// Ordered header in phases 1 or 10, when the set piece calls for type 0 or the
				// ball will be above 3840 one path step ahead: the player faces the target and
				// plays action 13.
				this.takeBall();
				int dx = this.queuedX - this.posX;
				int dy = this.queuedY - this.posY;
				this.targetDirection = this.direction = directionTo(dx, dy);
				if (Game.distance(dx, dy) > 40960) {
					setVelocity(2560, dx, dy);
					this.queuedX = this.posX + (stepX << 4);
					this.queuedY = this.posY + (stepY << 4);
				}
				this.setAction(13);
			} else if (ordered && (playPhase == 1 || playPhase == 10) && newState == 4
					&& (this.team.setPieceActive ? this.team.setPieceType == 4
							: this.inZone(2) && ballPathZ[pathIndex + 2 - 2] > 5888)) {
				// Ordered shot with the ball above 5888 at the path index: action 47 faces away
				// from the target, snapped to a straight direction.
				this.takeBall();
				switch (directionTo(-(this.queuedX - this.posX), -(this.queuedY - this.posY))) {
					case 0:
					case 7:
						this.direction = 0;
						this.targetDirection = 0;
						break;
					case 1:
					case 2:
						this.direction = 2;
						this.targetDirection = 2;
						break;
					case 3:
					case 4:
						this.direction = 4;
						this.targetDirection = 4;
						break;
					case 5:
					case 6:
						this.direction = 6;
						this.targetDirection = 6;
						break;
					default:
						break;
				}
				this.setAction(47);
			} else {
				// Normal kicks pick an animation by the angle to the target and turn up to two
				// steps toward it; shots with lift below 1238 use the pass animations 11, 19, 20
				// and 22.
				if (ordered) {
					this.takeBall();
				}
				switch (angleDiff(this.direction, directionTo(this.queuedX - this.posX, this.queuedY - this.posY))) {
					case -3:
					case -2:
						if (newState != 2 && newState != 3 && (newState != 4 || this.moveType >= 1238)) {
							if (newState == 4) {
								this.setAction(25);
							}
						} else {
							this.setAction(19);
						}
						this.direction = this.direction - 2 & 7;
						break;
					case -1:
					case 0:
					case 1:
						if (newState != 2 && (newState != 4 || this.moveType >= 1238)) {
							if (newState == 3) {
								this.setAction(12);
								break;
							}
							if (newState == 4) {
								this.setAction(18);
							}
							break;
						}
						this.setAction(11);
						break;
					case 2:
					case 3:
						if (newState != 2 && newState != 3 && (newState != 4 || this.moveType >= 1238)) {
							if (newState == 4) {
								this.setAction(26);
							}
						} else {
							this.setAction(20);
						}
						this.direction = this.direction + 2 & 7;
						break;
					case 4:
						if (newState != 2 && newState != 3 && (newState != 4 || this.moveType >= 1238)) {
							if (newState == 4) {
								this.setAction(28);
							}
						} else {
							this.setAction(22);
						}
						this.direction = this.targetDirection;
						break;
					default:
						break;
				}
			}
		}
		this.targetDirection = this.direction;
		// A pass aimed within 1024 of a teammate who is running (state 1) stops him so he waits
		// for the ball there.
		if (newState == 2 && this.queuedType >= 0 && this.queuedType < 11
				&& this.team.players[this.queuedType].state == 1
				&& Game.distance(this.team.players[this.queuedType].posX - this.queuedX,
						this.team.players[this.queuedType].posY - this.queuedY) <= 1024) {
			this.team.players[this.queuedType].resetPlayer();
		}
		// A carrier starts the kick frames at once instead of waiting for the next update.
		if (this.engaged) {
			this.shootOrPass();
		}
	}

	/**
	 * Steps a kick: holds the ball at the player's feet or lifts it, then on the touch frame given
	 * by kickFrame releases it with the kick kind matching state and action.
	 */
	private void shootOrPass() {
		// kickFrame is the touch frame on which the ball leaves: 2 by default, 3 for actions 12,
		// 13, 46 and 18 at full charge, 4 for the keeper's action 109.
		int kickFrame = 2;
		switch (this.action) {
			case 12:
			case 18:
				if (this.action == 18) {
					if (chargePower < 6) {
						kickFrame = 2;
						break;
					}
					kickFrame = 3;
					break;
				}
				kickFrame = 3;
				break;
			case 13:
				kickFrame = 3;
				break;
			case 15:
				kickFrame = 2;
				break;
			case 22:
			case 28:
				kickFrame = 2;
				break;
			case 25:
			case 26:
				kickFrame = 2;
				break;
			case 35:
				kickFrame = 2;
				break;
			case 46:
				kickFrame = 3;
				break;
			case 47:
				kickFrame = 2;
				break;
			case 109:
				kickFrame = 4;
				break;
			default:
				break;
		}
		// If the ball drifted away this frame, a shot run-up carries it 1792 ahead, while any
		// other kick puts it back where it was and faces it again.
		int prevBallDistance = Game.distance(ball.prevX - this.posX, ball.prevY - this.posY);
		if (this.distanceToBall > prevBallDistance) {
			if (this.state == 4 && !this.team.setPieceActive) {
				setStep(1792, this.direction);
				if (Team.matchState == 0) {
					ball.posX = this.posX + stepX;
					ball.posY = this.posY + stepY;
				}
			} else {
				ball.posX = ball.prevX;
				ball.posY = ball.prevY;
				this.distanceToBall = prevBallDistance;
				this.homeDirection = directionTo(ball.prevX - this.posX, ball.prevY - this.posY);
			}
		}
		if (this.action != 13 && this.action != 47) {
			if (this.distanceToBall < 1024 && Math.abs(angleDiff(this.direction, this.homeDirection)) <= 1) {
				setStep(1024, this.direction);
				ball.posX = this.posX + stepX;
				ball.posY = this.posY + stepY;
			}
		} else {
			// Lifting kicks raise the ball linearly from savedRadius toward the peak: with
			// kickFrame 3, a start height of 2048, peak 6400, touchTicks 0 and touchFrame 0,
			// height is 6400 - 4352*3/4 = 3136.
			int peak = this.action == 13 ? 6400 : 5888;
			if (this.touchTicks < kickFrame) {
				ball.posZ = peak + (this.savedRadius - peak)
						* (kickFrame + 1 - this.touchTicks - this.touchFrame - 1) / (kickFrame + 1);
				if (this.distanceToBall < 1024) {
					setStep(1024, this.direction);
					ball.posX = this.posX + stepX;
					ball.posY = this.posY + stepY;
				}
			} else {
				setStep(1024, this.direction);
				ball.posZ = peak;
				ball.posX = this.posX + stepX;
				ball.posY = this.posY + stepY;
			}
		}
		// The ball leaves on exactly one touch frame; everything below runs once per kick.
		if (this.touchTicks == kickFrame) {
			if (this.team.controller == 0 && this.squad.setPieceActive) {
				Game.commentaryPending = true;
				Actor.commentator.say(12, true);
			}
			// A kick taken late enough in a restart ends the stoppage and returns to open play.
			if (Team.matchState != 0 && Team.restartStep > 2) {
				Team.matchState = 0;
				Team.restartPending = false;
			}
			// The penalty taker's ball is released at height 7680; only state 3 kicks it here.
			if (Actor.penaltyKick && Team.kicker == this) {
				this.releaseBall();
				Actor.penaltyKick = false;
				ball.posZ = 7680;
				if (this.state == 3) {
					this.kickBall(0, this.queuedX, this.queuedY, 0, -1, -1);
					Game.addStat(this.team.index, Game.statPass);
				}
			} else if (this.action == 13) {
				this.releaseBall();
				if (this.state != 2 && this.state != 3) {
					if (this.state == 4) {
						if (this.team.controller == 0) {
							Game.commentaryPending = true;
							Actor.commentator.say(5, true);
						}
						this.kickBall(2, this.queuedX, this.queuedY, this.queuedType, -1, -1);
						this.foulCount += 2;
						Game.addStat(this.team.index, Game.statShot);
						if (this.queuedY > -8960 && this.queuedY < 8960 && this.queuedType < 6912
								&& (this.team.attacksRight ? this.queuedX > this.posX : this.queuedX < this.posX)) {
							Game.addStat(this.team.index, Game.statShotOnTarget);
						}
						Game.playSound(3);
					}
				} else {
					this.kickBall(0, this.queuedX, this.queuedY, 0, -1, -1);
					Game.addStat(this.team.index, Game.statPass);
					Game.playSound(4);
				}
			} else {
				this.releaseBall();
				if (this.state == 2) {
					this.kickBall(0, this.queuedX, this.queuedY, 0, -1, -1);
					Game.addStat(this.team.index, Game.statPass);
					if (previousOwner.team.controller == 0 && chargePower >= 3) {
						Game.commentaryPending = true;
						Actor.commentator.say(9, true);
					}
					// After a forward pass a controller-1 outfield passer asks for a run with
					// chance 5 in 10 when no team run is active.
					if (this.team.controller == 1 && this.team.relativeX(this.queuedX) > 0
							&& Game.random(0, 9) <= 4 && teamDribbler[this.team.index] == null
							&& this.slot != 0) {
						pendingFlag[this.team.index] = true;
					}
					Game.playSound(4);
				} else if (this.state == 3) {
					// Position 2 players use kick kind 10; tactic bit 8 adds the extra arguments
					// 150 and 0.
					if (this.position == 2) {
						this.kickBall(10, this.queuedX, this.queuedY, this.queuedType, -1, -1);
					} else if ((this.tactic & 8) != 0) {
						if (this.team.controller == 0) {
							Game.commentaryPending = true;
							Actor.commentator.say(8, true);
						}
						this.kickBall(1, this.queuedX, this.queuedY, this.queuedType, 150, 0);
					} else {
						this.kickBall(1, this.queuedX, this.queuedY, this.queuedType, -1, -1);
					}
					Game.addStat(this.team.index, Game.statPass);
					Game.playSound(4);
				} else if (this.state == 4) {
					if (previousOwner.team.controller == 0 && Game.sceneMode != 99) {
						if (this.action == 47) {
							Game.commentaryPending = true;
							Actor.commentator.say(6, true);
						} else if ((this.tactic & 2) != 0 && chargePower >= 6) {
							Game.commentaryPending = true;
							Actor.commentator.say(2, true);
						} else if ((this.tactic & 4) != 0 && this.queuedType > 0) {
							Game.commentaryPending = true;
							Actor.commentator.say(3, true);
						} else if (chargePower < 6) {
							Game.commentaryPending = true;
							Actor.commentator.say(0, true);
						} else if (this.team.setPieceActive) {
							Game.commentaryPending = true;
							Actor.commentator.say(4, true);
						} else {
							Game.commentaryPending = true;
							Actor.commentator.say(1, true);
						}
					}
					// Tactic bit 2 gives kick kind 9 on a full user charge or at even odds for the
					// computer; tactic bit 4 with any lift adds the 150 and 0 arguments.
					if ((this.tactic & 2) != 0 && (this.team.controller == 0 && chargePower >= 6
							|| this.team.controller == 1 && Game.random(0, 1) == 0)) {
						this.kickBall(9, this.queuedX, this.queuedY, this.queuedType, -1, -1);
					} else if ((this.tactic & 4) != 0 && this.queuedType > 0) {
						this.kickBall(2, this.queuedX, this.queuedY, this.queuedType, 150, 0);
					} else {
						this.kickBall(2, this.queuedX, this.queuedY, this.queuedType, -1, -1);
					}
					// The camera is focused on the ball and angled by the direction of its path: 1
					// uses angle 2, 5 angle 1, and the rest angle 0, wide for 0, 6 and 7.
					Game.project(ball.posX, ball.posY, ball.posZ);
					Camera.focusX = Game.projectedX;
					Camera.focusY = Game.projectedY;
					Game.replayFocus = true;
					int goalSide = directionTo(ballPathX[pathIndex] - ball.posX, ballPathY[pathIndex] - ball.posY);
					Camera.wideShot = false;
					if (goalSide == 1) {
						Camera.setAngle(2, true);
					} else if (goalSide == 5) {
						Camera.setAngle(1, true);
					} else {
						if (1 >= goalSide || goalSide >= 5) {
							Camera.wideShot = true;
						}
						Camera.setAngle(0, true);
					}
					this.foulCount += 2;
					Game.addStat(this.team.index, Game.statShot);
					if (this.queuedY > -8960 && this.queuedY < 8960 && this.queuedType < 6912
							&& (this.team.attacksRight ? this.queuedX > this.posX : this.queuedX < this.posX)) {
						Game.addStat(this.team.index, Game.statShotOnTarget);
					}
					Game.playSound(3);
				}
			}
			// Both teams' set-piece flags follow this kick: set only for a phase-1 kick from the
			// wide attacking area.
			this.team.setPieceActive = playPhase == 1 && this.isOutsideBox();
			this.squad.setPieceActive = this.team.setPieceActive;
			Team.lastKickTeam = this.team.index;
		}
	}

	/**
	 * Standing tackle on an opponent carrier. A slot-0 player in his penalty area dives instead,
	 * with diveType -2 so handleSkill resolves it as a tackle.
	 */
	private void startTackle() {
		if (ballOwner != null && ballOwner.team.index != this.team.index) {
			if (this.slot == 0 && this.team.inPenaltyArea(this.posX, this.posY)) {
				this.direction = this.homeDirection;
				this.targetDirection = this.direction;
				this.setMoveAction(true);
				diveType = -2;
				return;
			}
			// A computer tackler whose bottom rating beats the carrier's top by 2 or more lunges
			// (action 16) half the time; otherwise he stops, faces the ball and plays action 14.
			if (!this.controlledByUser && this.state == 1
					&& Game.formation[this.team.index * 144 + this.slot * 9 + 3]
							- Game.formation[ballOwner.team.index * 144 + ballOwner.slot * 9 + 2] >= 2
					&& Game.random(0, 9) < 5) {
				this.setAction(16);
			} else {
				this.velX = 0;
				this.velY = 0;
				this.direction = this.homeDirection;
				this.targetDirection = this.direction;
				this.setAction(14);
			}
			this.state = 5;
			Game.addStat(this.team.index, Game.statTackle);
			// Against a standing carrier the tackle never fails by rating; otherwise it succeeds
			// when a 0..99 roll is at most the chance.
			if (ballOwner.state == 0) {
				tackleFails = false;
			} else {
				// Chance starts at 50 and adds 25 per point the tackler's bottom rating exceeds
				// the carrier's top; position 6 or 8 or tactic bit 1 on the carrier takes 25 off.
				// Bottom 3 against top 1 at position 6: 100-25 = 75, so rolls 76 to 99 fail.
				int chance = 50;
				if (this.bottomBound - ballOwner.topBound > 0) {
					chance = 50 + (this.bottomBound - ballOwner.topBound) * 25;
				}
				if (ballOwner.position == 6 || ballOwner.position == 8 || (ballOwner.tactic & 1) != 0) {
					chance -= 25;
				}
				tackleFails = Game.random(0, 99) > chance;
			}
			this.resolveTackle();
			return;
		}
		this.command = 0;
	}

	/**
	 * Runs on each early tackle frame. The ball is won on distance and angle, then possibly turned
	 * into a foul, and a win knocks the carrier down and frees the ball.
	 */
	private void resolveTackle() {
		if (ballOwner != null && ballOwner.team.index != this.team.index) {
			boolean won;
			// Slot 0 in his area only needs the ball within 3072.
			if (this.slot == 0 && this.team.inPenaltyArea(this.posX, this.posY)) {
				won = this.distanceToBall <= 3072;
			} else {
				if (ballOwner.slot == 0) {
					this.direction = this.homeDirection;
				}
				// Outfield: ball within the larger of 3584 and tackleReach, at most 5376 high, the
				// tackler facing within one step of the ball and of the carrier's direction; the
				// user's team then also needs a 0..9 roll below Game.byDifficulty(8, 4, 2).
				if ((won = (3584 > this.tackleReach ? this.distanceToBall <= 3584
						: this.distanceToBall <= this.tackleReach)
						&& ball.posZ <= 5376 && isNear(this.direction, this.homeDirection))
						&& isNear(ballOwner.direction, this.direction)) {
					won = this.team.controller == 0 ? Game.random(0, 9) < Game.byDifficulty(8, 4, 2) : true;
				}
				if (won && tackleFails) {
					won = false;
				}
				int roll;
				// isFacing is true for points on the side opposite the facing, so this catches a
				// close tackle from behind in the carrier's direction: a foul at 5 in 10 for
				// controller 1 and 2 in 10 for controller 0, knocking the carrier down and
				// awarding a restart.
				if (won && Game.distance(this.posX - ballOwner.posX, this.posY - ballOwner.posY) < 3584
						&& ballOwner.isFacing(this.posX, this.posY) && isNear(this.direction, ballOwner.direction)
						&& ((roll = Game.random(0, 9)) < 5 && this.team.controller == 1
								|| roll < 2 && this.team.controller == 0)) {
					won = false;
					ballOwner.setAction(17);
					ballOwner.velX = 0;
					ballOwner.velY = 0;
					if (ballOwner.state != 0 && ballOwner.state != 1) {
						Team.fouledPlayer = null;
					} else {
						// The fouled player is recorded only if he was standing or running;
						// selectedPlayer ends up as team index << 8 plus slot.
						Team.fouledPlayer = ballOwner;
						Game.selectedPlayer = Team.fouledPlayer.slot;
						Game.selectedPlayer = 0;
						Game.selectedPlayer = Team.fouledPlayer.team.index << 8;
						Game.selectedPlayer += Team.fouledPlayer.slot;
					}
					this.tryPassBall();
				}
			}
			// Drill mode 6 always counts a win. The carrier falls (1 in 10 heavily, 20 frames;
			// else 5), with rest raised to 3/4 of recoveryTime for a user player or 3/2 otherwise:
			// recoveryTime 12 gives 9 and 18.
			if (won || Game.mode == 6) {
				int restFrames;
				if (Game.random(0, 9) == 0) {
					ballOwner.setAction(17);
					restFrames = 20;
				} else {
					ballOwner.setAction(16);
					restFrames = 5;
				}
				if (ballOwner.controlledByUser) {
					if (ballOwner.recoveryTime * 3 / 4 > restFrames) {
						restFrames = ballOwner.recoveryTime * 3 / 4;
					}
				} else if (ballOwner.recoveryTime * 3 / 2 > restFrames) {
					restFrames = ballOwner.recoveryTime * 3 / 2;
				}
				ballOwner.setWaiting(restFrames);
				ballOwner.releaseBall();
				// In state 7 (a dive) the tackler keeps the ball, and a keeper facing the
				// carrier's way gives a restart 2 times in 10.
				if (this.state == 7) {
					this.takeBall();
					if (Math.abs(angleDiff(this.direction, previousOwner.direction)) <= 1
							&& Game.random(0, 9) < 2) {
						this.tryPassBall();
					}
				} else {
					// A head-on tackle, the two facing opposite ways, deflects the ball off either
					// player at even odds; otherwise it is poked 5120 ahead.
					Player deflector = null;
					if (this.direction == (previousOwner.direction + 4 & 7)) {
						if (Game.random(0, 1) == 0) {
							deflector = previousOwner;
						} else {
							deflector = this;
						}
					}
					this.takeBall();
					this.releaseBall();
					if (deflector != null) {
						// looseBall takes over from this fixed velocity.
						ball.velX = 4608;
						ball.velY = 4608;
						Actor.looseBall(deflector);
					} else {
						setStep(5120, this.direction);
						this.kickBall(5, ball.posX + stepX, ball.posY + stepY, 0, -1, -1);
					}
					// A user winner switches to chasing the ball (markMode 1).
					lastWinner = this;
					if (this.controlledByUser && Team.matchState == 0) {
						this.markMode = 1;
					}
				}
				Game.playSound(4);
			}
			return;
		}
		this.command = 0;
	}

	/**
	 * When a tackler's own touch left the ball loose in open play, his team gains 20 morale and
	 * the other side loses 10, with commentary for the user's team.
	 */
	private void checkTackleMiss() {
		if (Team.matchState == 0 && ballOwner == null && previousOwner == this) {
			if (this.team.controller == 0) {
				if (this.state == 5) {
					Game.commentaryPending = true;
					Actor.commentator.say(13, true);
				} else {
					Game.commentaryPending = true;
					Actor.commentator.say(14, true);
				}
			}
			this.team.addMorale(20);
			this.squad.loseMorale(10);
		}
	}

	/**
	 * Slide tackle: speed 1024 along the facing, halved from standstill, decaying over 20 frames.
	 */
	private void startSlide() {
		if (ballOwner != null && ballOwner.team.index != this.team.index) {
			setSpeedStep(1024, this.direction);
			this.velX = stepX;
			this.velY = stepY;
			if (this.state == 0) {
				this.velX >>= 1;
				this.velY >>= 1;
			}
			this.accelX = -this.velX / 20;
			this.accelY = -this.velY / 20;
			this.state = 6;
			this.setAction(15);
			Game.addStat(this.team.index, Game.statTackle);
			this.resolveSlide();
			Game.playSound(2);
			return;
		}
		this.command = 0;
	}

	/**
	 * Each slide frame moves the player, then tests contact: within 4352, ball at most 3840 high,
	 * facing the ball; a slide from behind in the carrier's direction is always a foul.
	 */
	private void resolveSlide() {
		this.updateMotion();
		if (ballOwner != null && ballOwner.team.index != this.team.index) {
			boolean won;
			if ((won = isNear(this.homeDirection, this.direction) && this.distanceToBall <= 4352
					&& ball.posZ <= 3840) && ballOwner.isFacing(this.posX, this.posY)
					&& isNear(this.direction, ballOwner.direction)) {
				ballOwner.setAction(17);
				ballOwner.velX = 0;
				ballOwner.velY = 0;
				if (ballOwner.state != 0 && ballOwner.state != 1) {
					Team.fouledPlayer = null;
				} else {
					Team.fouledPlayer = ballOwner;
					Game.selectedPlayer = Team.fouledPlayer.slot;
					Game.selectedPlayer = 0;
					Game.selectedPlayer = Team.fouledPlayer.team.index << 8;
					Game.selectedPlayer += Team.fouledPlayer.slot;
				}
				this.tryPassBall();
				won = false;
			}
			if (won) {
				int restFrames;
				if (Game.random(0, 9) < 4) {
					ballOwner.setAction(17);
					restFrames = 20;
				} else {
					ballOwner.setAction(16);
					restFrames = 5;
				}
				// A won slide halves the carrier's speed; he may deflect the ball with chance 1 in
				// 3 when the slide comes from his front, otherwise it is knocked ahead, six frames
				// of slide speed further.
				ballOwner.velX >>= 1;
				ballOwner.velY >>= 1;
				Player deflector = null;
				if (!ballOwner.isFacing(this.posX, this.posY) && Game.random(0, 2) == 0) {
					if (Game.random(0, 1) == 0) {
						deflector = ballOwner;
					} else {
						deflector = this;
					}
				}
				if (ballOwner.controlledByUser) {
					if (ballOwner.recoveryTime * 3 / 4 > restFrames) {
						restFrames = ballOwner.recoveryTime * 3 / 4;
					}
				} else if (ballOwner.recoveryTime * 3 / 2 > restFrames) {
					restFrames = ballOwner.recoveryTime * 3 / 2;
				}
				ballOwner.setWaiting(restFrames);
				ballOwner.releaseBall();
				this.takeBall();
				this.releaseBall();
				if (deflector != null) {
					ball.velX = 4608;
					ball.velY = 4608;
					Actor.looseBall(deflector);
				} else {
					setStep(5120, this.direction);
					this.kickBall(5, ball.posX + stepX + this.velX * 6, ball.posY + stepY + this.velY * 6,
							0, -1, -1);
				}
				lastWinner = this;
			}
			return;
		}
		this.command = 0;
	}

	/**
	 * Searches teammates for a pass receiver in searchDirection with a distance in the band of
	 * type; writes pointX/Y/Index and returns true on a hit. Types 0, 1, 4, 6 and 7 use fixed
	 * bands, 2 and 5 scale with chargePower, 3 gives a free point 122880 ahead.
	 */
	public final boolean positionFor(int searchDirection, int type) {
		int minDist;
		int maxDist;
		int fallbackDist;
		boolean useDestination;
		if (type == 0) {
			minDist = 12288;
			maxDist = 65536;
			fallbackDist = 25600;
			useDestination = true;
		} else if (type == 7) {
			minDist = 12288;
			maxDist = 131072;
			fallbackDist = 25600;
			useDestination = false;
		} else if (type == 1) {
			minDist = 30720;
			maxDist = 122880;
			fallbackDist = 76800;
			useDestination = false;
		} else if (type != 2 && type != 5) {
			if (type == 3) {
				setStep(122880, searchDirection);
				pointX = ball.posX + stepX;
				pointY = ball.posY + stepY;
				pointIndex = -1;
				return false;
			}
			if (type == 4) {
				minDist = 6144;
				maxDist = 131072;
				fallbackDist = 25600;
				useDestination = false;
			} else {
				if (type != 6) {
					return false;
				}
				minDist = 61440;
				maxDist = 122880;
				fallbackDist = 76800;
				useDestination = false;
			}
		} else {
			// Band for types 2 and 5: min = 10240*(chargePower-2) and max = min+30720, fallback
			// their midpoint before clamping. Charge 4: 20480 to 51200, fallback 35840, min raised
			// to 30720; charge 12: fallback 117760, max cut to 122880.
			maxDist = (minDist = 10240 * (chargePower - 2)) + 30720;
			fallbackDist = minDist + maxDist >> 1;
			if (minDist < 30720) {
				minDist = 30720;
			}
			if (maxDist > 122880) {
				maxDist = 122880;
			}
			useDestination = false;
		}
		int bestDist = 0;
		int candidateSlot = -1;
		int candidateX = 0;
		int candidateY = 0;
		for (int slotNo = 0; slotNo < 11; slotNo++) {
			// Types 4 and 6 skip slot 0 and the ball owner's slot, so they need a non-null
			// ballOwner.
			if (slotNo != this.slot && (type != 4 && type != 6 || ballOwner.slot != slotNo && slotNo != 0)) {
				Player mate = this.team.players[slotNo];
				for (int pass = 0; pass < 2; pass++) {
					int x;
					int y;
					int dirTo;
					int distance;
					// The first pass uses the mate's position with distance to the ball and the
					// reverse of his homeDirection, i.e. direction from the ball; types 4 and 6
					// measure from this player instead.
					if (pass == 0) {
						x = mate.posX;
						y = mate.posY;
						if (type != 4 && type != 6) {
							dirTo = mate.homeDirection + 4 & 7;
							distance = mate.distanceToBall;
						} else {
							dirTo = directionTo(x - this.posX, y - this.posY);
							distance = Game.distance(x - this.posX, y - this.posY);
						}
					} else {
						// The second pass, only for type 0, tries where a mate in pose 2 or 3 is
						// running to.
						if (!useDestination || mate.pose != 3 && mate.pose != 2
								|| mate.destX == 0 && mate.destY == 0) {
							continue;
						}
						x = mate.destX;
						y = mate.destY;
						dirTo = directionTo(x - ball.posX, y - ball.posY);
						distance = Game.distance(x - ball.posX, y - ball.posY);
					}
					// Types 4 and 6 accept one step either way; the others need the exact
					// direction.
					if (type != 4 && type != 6 ? dirTo == searchDirection : isNear(dirTo, searchDirection)) {
						// Type 5 remembers the last matching mate even out of band, for the
						// fallback below.
						if (type == 5) {
							candidateX = x;
							candidateY = y;
							candidateSlot = slotNo;
						}
						if (distance >= minDist && distance <= maxDist && (bestDist == 0 || distance < bestDist)) {
							pointX = x;
							pointY = y;
							pointIndex = slotNo;
							bestDist = distance;
						}
					}
				}
			}
		}
		// No mate in band: type 5 aims fallbackDist toward the remembered mate and returns true;
		// others aim fallbackDist along searchDirection and return false. The >>4 keeps direction
		// while keeping speed*dx smaller.
		if (bestDist == 0) {
			if (type == 5 && candidateSlot != -1) {
				setVelocity(fallbackDist, candidateX - ball.posX >> 4, candidateY - ball.posY >> 4);
				pointX = ball.posX + stepX;
				pointY = ball.posY + stepY;
				pointIndex = -1;
				return true;
			}
			setStep(fallbackDist, searchDirection);
			pointX = ball.posX + stepX;
			pointY = ball.posY + stepY;
			pointIndex = -1;
			return false;
		}
		return true;
	}

	/**
	 * Allows a shot only from mirrored x of at least 53248 and sets the y span to aim at, wider
	 * further from the goal line and when facing away from it.
	 */
	public final boolean computeRange() {
		int forwardX;
		if ((forwardX = this.team.mirrorX(this.posX)) >= 53248) {
			int facing = this.direction;
			if (!this.team.attacksRight) {
				// For a team attacking left the facing is mirrored so 2 always means toward goal.
				facing = 8 - facing & 7;
			}
			// Spread is 24 at x 135168 and 51 at 53248; at 94208 it is 24 + 27*40960/81920 = 37,
			// which facing 2 leaves at 37, a width of 9472.
			int spread = 24 + 27 * (135168 - forwardX) / 81920;
			if (facing != 0 && facing != 4) {
				if (facing == 5 || facing == 6 || facing == 7) {
					spread += 32;
				}
			} else {
				spread += 16;
			}
			int width = spread << 8;
			int center = this.posY >> 2;
			if (facing == 0) {
				center -= 8192;
			} else if (facing == 4) {
				center += 8192;
			} else if (facing != 1 && facing != 7) {
				if (facing == 3 || facing == 5) {
					center += 4096;
				}
			} else {
				center -= 4096;
			}
			// Each side also widens by twice kickSpread; matchState 8 widens the user's range by
			// 7680 and fixes the computer's to ±9728.
			int halfWidth = width + this.kickSpread * 2;
			rangeMin = center - halfWidth;
			rangeMax = center + halfWidth;
			if (Team.matchState == 8) {
				if (this.team.controller == 0) {
					rangeMin -= 7680;
					rangeMax += 7680;
				} else {
					rangeMin = -9728;
					rangeMax = 9728;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Starts from slot 10 and scans slots from 0 (or 1 without the keeper) up to 9; on a tie the
	 * earlier pick stays.
	 */
	public static Player closestPlayer(int teamIndex, boolean includeKeeper) {
		Player closest;
		int bestDistance = (closest = Team.teams[teamIndex].players[10]).distanceToBall;
		for (int slotNo = includeKeeper ? 0 : 1; slotNo < 10; slotNo++) {
			Player candidate;
			if ((candidate = Team.teams[teamIndex].players[slotNo]).distanceToBall < bestDistance) {
				bestDistance = candidate.distanceToBall;
				closest = candidate;
			}
		}
		return closest;
	}

	// keeps the ball carrier and its nearest challenger from overlapping
	public static void updateSupport() {
		// Runs only in open play outside modes 2 and 6.
		if (Game.mode != 2 && Game.mode != 6) {
			if (Team.matchState != 0) {
				return;
			}
			Player chaser = null;
			Player leader;
			// Loose ball: each team's contester, or its closest player; the side that did not
			// touch last leads, and the faster one always ends up leader.
			if (ballOwner == null) {
				Player home;
				if (markers[0] == null) {
					home = closestPlayer(0, true);
				} else {
					home = markers[0];
				}
				Player away;
				if (markers[1] == null) {
					away = closestPlayer(1, true);
				} else {
					away = markers[1];
				}
				if (previousOwner == null) {
					leader = home;
					chaser = away;
				} else {
					leader = previousOwner.team.index == 0 ? away : home;
					chaser = previousOwner.team.index == 0 ? home : away;
				}
				if (leader != null && chaser != null && leader.maxSpeed < chaser.maxSpeed) {
					Player swap = chaser;
					chaser = leader;
					leader = swap;
				}
			} else {
				// With a ball owner the chaser is an opponent in pose 7 for a controller-1
				// defence, else the user player, falling back to the closest opponent.
				leader = ballOwner;
				if (ballOwner.squad.controller == 1) {
					for (int slotNo = 0; slotNo < 11; slotNo++) {
						if (ballOwner.squad.players[slotNo].pose == 7) {
							chaser = ballOwner.squad.players[slotNo];
							break;
						}
					}
				} else {
					chaser = userPlayer;
				}
				if (chaser == null) {
					chaser = closestPlayer(1 - leader.team.index, true);
				}
			}
			if (leader != null && chaser != null) {
				// Fallen or sliding chasers are left alone.
				if (chaser.action == 15 || chaser.action == 17 || chaser.action == 31) {
					return;
				}
				// Only players within 2048 are separated.
				if (Game.magnitude(leader.posX - chaser.posX, leader.posY - chaser.posY) <= 2048) {
					boolean pushed = false;
					int toChaser = directionTo(chaser.posX - leader.posX, chaser.posY - leader.posY);
					int chaserSpeed = Game.distance(chaser.velX, chaser.velY);
					// A chaser behind the leader and closing faster is put 1536 to one side of
					// him, the side matching where the chaser is heading.
					if (leader.isFacing(chaser.posX, chaser.posY)) {
						int toLeader = directionTo(leader.posX - chaser.posX, leader.posY - chaser.posY);
						if (isNear(chaser.direction, toLeader)
								&& chaserSpeed > Game.distance(leader.velX, leader.velY)) {
							int side;
							if (chaser.isFacingSide(leader.posX, leader.posY, chaser.direction)) {
								side = toChaser + 1 & 7;
							} else {
								side = toChaser - 1 & 7;
							}
							setStep(1536, side);
							chaser.posX = leader.posX + stepX;
							chaser.posY = leader.posY + stepY;
							chaser.needsPath = true;
							chaser.stopped = true;
						}
					} else {
						// Otherwise the chaser is pushed 512 sideways, and a chaser dead ahead
						// makes the leader side-step the other way; the loop then pushes the
						// chaser on until they are 1536 apart.
						int leaderStep = leader.direction;
						int side;
						if (leader.isFacingSide(chaser.posX, chaser.posY, leader.direction)) {
							side = leader.direction + 1 & 7;
							if (toChaser == leader.direction) {
								leaderStep = leader.direction - 1 & 7;
							}
						} else {
							side = leader.direction - 1 & 7;
							if (toChaser == leader.direction) {
								leaderStep = leader.direction + 1 & 7;
							}
						}
						setStep(512, side);
						chaser.posX += stepX;
						chaser.posY += stepY;
						pushed = true;
						if (toChaser == leader.direction) {
							setStep(512, leaderStep);
							leader.posX += stepX;
							leader.posY += stepY;
							leader.needsPath = true;
							leader.stopped = true;
						}
						while (Game.distance(leader.posX - chaser.posX, leader.posY - chaser.posY) < 1536) {
							setStep(512, side);
							chaser.posX += stepX;
							chaser.posY += stepY;
						}
					}
					// A chaser lying on the leader's path this frame is put 1536 to the side.
					if (Game.nearSegment(chaser.posX, chaser.posY, leader.prevX, leader.prevY,
							leader.posX, leader.posY, 1536)) {
						int side;
						if (leader.isFacingSide(chaser.posX, chaser.posY, leader.direction)) {
							side = leader.direction + 1 & 7;
						} else {
							side = leader.direction - 1 & 7;
						}
						setStep(1536, side);
						chaser.posX = leader.posX + stepX;
						chaser.posY = leader.posY + stepY;
						pushed = true;
					}
					// Any push larger than twice the chaser's speed is halved back toward his
					// previous position.
					if (Game.distance(chaser.posX - chaser.prevX, chaser.posY - chaser.prevY) > chaserSpeed << 1) {
						chaser.posX = (chaser.posX + chaser.prevX) / 2;
						chaser.posY = (chaser.posY + chaser.prevY) / 2;
					}
					// Final guarantee: at least 1536 from the leader along the line between them.
					if (Game.distance(chaser.posX - leader.posX, chaser.posY - leader.posY) < 1536) {
						setVelocity(1536, chaser.posX - leader.posX, chaser.posY - leader.posY);
						chaser.posX = leader.posX + stepX;
						chaser.posY = leader.posY + stepY;
						pushed = true;
					}
					// A pushed chaser loses his path, unless he is the user sprinting along
					// facing, and turns back to face the ball or drops his command.
					if (pushed && (!chaser.controlledByUser || chaser.state != 1 || chaser.moveType != 7)) {
						chaser.needsPath = true;
						chaser.stopped = true;
						if (chaser.direction != chaser.homeDirection) {
							chaser.setTargetDirection(-1);
							return;
						}
						chaser.resetAction(false);
					}
				}
			}
		}
	}

	/**
	 * Keeper dive frames: decides a save for dive actions 100 to 106 while the ball is loose,
	 * stops the dive at fixed frames, then gets up holding or without the ball.
	 */
	private void handleSkill() {
		// In play phase 9 only part of the frames check: 4 in 10 in hard mode, 8 in 10 otherwise.
		if (this.action >= 100 && this.action <= 106 && (playPhase != 9
				|| playPhase == 9 && (Game.hardMode ? Game.random(0, 9) <= 3 : Game.random(0, 9) <= 7))) {
			// Saves are tried only for dives with diveType of at least -1 that the ball enters.
			if (ballOwner == null && diveType >= -1 && this.canReachShot()) {
				int ballSpeed = Game.distance(ball.velX, ball.velY);
				boolean saved = true;
				boolean diving = this.action >= 100 && this.action <= 106;
				// Ball destination beyond 11 units of 256 either side decides left or right
				// relative to the attack; a dive the other way (wrongWay) never saves a fast ball.
				boolean ballToLeft = ball.destY >> 8 > 11 && !this.team.attacksRight
						|| ball.destY >> 8 < -11 && this.team.attacksRight;
				boolean ballToRight = ball.destY >> 8 > 11 && this.team.attacksRight
						|| ball.destY >> 8 < -11 && !this.team.attacksRight;
				boolean wrongWay = ballToRight && (this.action == 101 || this.action == 104 || this.action == 106)
						|| ballToLeft && (this.action == 100 || this.action == 103 || this.action == 105);
				int excessSpeed;
				// A save can fail only when the last field touch was an opponent's and the ball's
				// speed exceeds kickSpread.
				if ((lastFieldOwner == null || lastFieldOwner.team.index != this.team.index)
						&& (diving || this.wantsBall()) && (excessSpeed = ballSpeed - this.kickSpread) > 0) {
					if (wrongWay) {
						saved = false;
					} else {
						int missChance;
						// One miss level per 1792 of excess speed, at most 2; a 0..4 roll below
						// level+2 misses, so 40%, 60% or 80%. Excess 2000 gives level 1 and a 60%
						// miss.
						if ((missChance = excessSpeed / 1792) > 2) {
							missChance = 2;
						}
						if (Game.random(0, 4) < missChance + 2) {
							saved = false;
						}
					}
				}
				if (saved) {
					if (this.team.controller == 0) {
						Game.commentaryPending = true;
						Actor.commentator.say(15, true);
					}
					ball.posX = this.posX;
					ball.posY = this.posY;
					if (this.action != 100 && this.action != 101) {
						if (this.action != 105 && this.action != 106) {
							ball.posZ = this.posZ;
						}
					} else {
						ball.posZ = 3840;
					}
					ball.velX = this.velX;
					ball.velY = this.velY;
					ball.velZ = 0;
					this.takeBall();
					this.foulCount += 2;
				} else {
					if (this.team.controller == 0) {
						Game.commentaryPending = true;
						Actor.commentator.say(16, true);
					}
					// A failed save still parries the ball loose 3 times in 4, and always on a
					// wrong-way dive.
					if (Game.random(0, 3) > 0 || wrongWay) {
						Actor.looseBall(this);
						this.takeBall();
						this.releaseBall();
						this.foulCount += 2;
					}
				}
			} else if (diveType < -1 && (this.action == 103 || this.action == 104) && this.touchTicks < 2) {
				// A forced dive (diveType -2) on actions 103 and 104 is resolved as a tackle
				// during its first two touch frames.
				this.resolveTackle();
			}
			// diveTicks counts checked dive frames; setMoveAction resets it.
			diveTicks++;
		}
		if (this.engaged) {
			this.catchBall(ball.posX, ball.posY);
			Actor.keeperHasBall = true;
		}
		// The dive stops sliding once it lands: touch frame 4 for 103/104, 7 for 100/101.
		if ((this.action == 103 || this.action == 104) && this.touchTicks == 4
				|| (this.action == 101 || this.action == 100) && this.touchTicks == 7) {
			this.velY = 0;
			this.velX = 0;
		}
		if (this.animFinished) {
			if (this.action == 100 || this.action == 101 || this.action == 105 || this.action == 106
					|| this.action >= 102 && this.action <= 104) {
				this.velX = 0;
				this.velY = 0;
				if (this.action == 103) {
					// Getting up, the facing snaps to a fixed result: (d-1&7)/2*2+3&7 maps 2 to 3
					// and 4 to 5; side dives face 0 or 2 by which half of the x axis the keeper is
					// in.
					this.targetDirection = this.direction = (this.direction - 1 & 7) / 2 * 2 + 3 & 7;
				} else if (this.action == 104) {
					this.targetDirection = this.direction = (this.direction - 1 & 7) / 2 * 2 + 7 & 7;
				} else if (this.action != 100 && this.action != 105) {
					if (this.action == 101 || this.action == 106) {
						this.targetDirection = this.direction = this.posX > 0 ? 2 : 0;
					}
				} else {
					this.targetDirection = this.direction = this.posX > 0 ? 0 : 2;
				}
				this.setAction(107);
				return;
			}
			// After getting up holding the ball he goes to startDribbleRun; without it he rests a
			// quarter of recoveryTime.
			if (this.action == 107) {
				if (this.engaged) {
					this.startDribbleRun();
					return;
				}
				this.setWaiting(this.recoveryTime >> 2);
				return;
			}
			this.setWaiting(this.recoveryTime >> 1);
		}
	}

	/**
	 * Checks whether the ball is inside the keeper's reach box for the current dive action,
	 * widened by tackleReach and by difficulty for the computer; never in drill mode 6.
	 */
	private boolean canReachShot() {
		if (Game.mode == 6) {
			return false;
		}
		int nearSide;
		int farSide;
		int top;
		int bottom;
		if (this.action == 102) {
			nearSide = -1536;
			farSide = 1536;
			top = 6144;
			bottom = 0;
		} else if (this.action != 100 && this.action != 101) {
			if (this.action != 103 && this.action != 104) {
				if (this.action != 105 && this.action != 106) {
					nearSide = -1536;
					farSide = 1536;
					top = 6144;
					bottom = 0;
				} else {
					nearSide = -3072;
					farSide = 3072;
					top = 12800;
					bottom = 6144;
				}
			} else {
				nearSide = -4096;
				farSide = 4096;
				top = 6144;
				bottom = 0;
			}
		} else {
			nearSide = -1536;
			farSide = 1536;
			top = 12800;
			bottom = 0;
		}
		// A negative tackleReach (slot 0 with high bottom rating) narrows the sides but leaves the
		// height limits.
		int from = nearSide - this.tackleReach;
		int to = farSide + this.tackleReach;
		if (this.tackleReach > 0) {
			top += this.tackleReach;
			bottom -= this.tackleReach;
		}
		if (bottom < 0) {
			bottom = 0;
		}
		if (this.team.controller == 1) {
			from += Game.byDifficulty(256, 0, -256);
			to -= Game.byDifficulty(256, 0, -256);
		}
		// Facings 0 and 4 spread the box along x, all others along y.
		if (this.direction != 0 && this.direction != 4) {
			return ball.inBox(3, this.posX, this.posY + from, this.posY + to, this.posZ + top, this.posZ + bottom);
		}
		return ball.inBox(2, this.posY, this.posX + from, this.posX + to, this.posZ + top, this.posZ + bottom);
	}

	/**
	 * Chooses and starts a keeper dive (state 7) by distance and height of the ball, or of the
	 * predicted point when nobody owns it. Scene mode 99 dives only when a demo dive is asked for.
	 */
	private void setMoveAction(boolean forced) {
		if (Game.sceneMode == 99 && !Team.demoDive) {
			return;
		}
		diveTicks = 0;
		// -2 marks a forced dive from startTackle; the choices below may replace it with 2, 3 or
		// 4.
		diveType = forced ? -2 : -1;
		this.velX = 0;
		this.velY = 0;
		this.state = 7;
		int aimX = ballOwner != null ? ball.posX : ballTargetX;
		int aimY = ballOwner != null ? ball.posY : ballTargetY;
		int aimZ = ballOwner != null ? ball.posZ : ballTargetZ;
		int distance = Game.distance(aimX - this.posX, aimY - this.posY);
		int toBall = this.homeDirection;
		int turn = angleDiff(this.direction, directionTo(aimX - this.posX, aimY - this.posY));
		// Within 3072: high balls give side dives 100/101 by side and ball direction, very close
		// low balls the block 102, others the low dives 103/104.
		if (!forced && distance < 3072) {
			if (aimZ > 6144) {
				if (turn == 0) {
					if (this.posX > 0) {
						this.setAction(ball.velY > 0 ? 101 : 100);
					} else {
						this.setAction(ball.velY > 0 ? 100 : 101);
					}
				} else {
					this.setAction(turn < 0 ? 101 : 100);
				}
			} else if (distance < 1536) {
				this.setAction(102);
			} else {
				this.setAction(turn < 0 ? 104 : 103);
			}
			diveType = 2;
		} else if (!forced && distance >= 5120) {
			// From 5120 to 10240 the keeper steps 256 toward the ball (or sideways on a demo dive)
			// before diving; beyond that he dives on the spot.
			if (distance < 10240) {
				if (Team.demoDive) {
					if (Team.demoDiveSide == 1) {
						this.velY = 1024;
					} else if (Team.demoDiveSide == -1) {
						this.velY = -1024;
					}
					this.velX = aimX > 0 ? -512 : 512;
				} else {
					setStep(256, toBall);
					this.velX = stepX;
					this.velY = stepY;
				}
				if (aimZ > 6144) {
					this.setAction(turn < 0 ? 101 : 100);
				} else {
					this.setAction(turn < 0 ? 104 : 103);
				}
				diveType = 3;
			} else {
				this.setAction(turn < 0 ? 104 : 103);
			}
		} else {
			// Between 3072 and 5120, or forced, he steps 256 along the ball or his facing; high
			// balls give the long dives 105/106.
			if (forced) {
				setStep(256, this.direction);
			} else {
				setStep(256, toBall);
			}
			this.velX = stepX;
			this.velY = stepY;
			if (aimZ > 6144) {
				this.setAction(turn < 0 ? 106 : 105);
				diveType = 4;
			} else {
				this.setAction(turn < 0 ? 104 : 103);
				diveType = 3;
			}
		}
		Team.demoDive = false;
	}

	/**
	 * A keeper catch is allowed 3 ticks after a release in open play: ball loose, not last touched
	 * by his team, keeper in his area within 2048 of it, facing it within two steps and ball below
	 * 3072.
	 */
	private boolean canIntercept() {
		if (this.slot == 0 && releaseTicks >= 3 && Team.matchState == 0) {
			if (ballOwner == null && (lastFieldOwner == null || lastFieldOwner.team.index != this.team.index)
					&& this.team.inPenaltyArea(this.posX, this.posY) && this.distanceToBall < 2048
					&& Math.abs(angleDiff(this.homeDirection, this.direction)) < 3 && ball.posZ < 3072) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Catch: state and command 8, the ball snapped to the keeper; keeperSave stays set until the
	 * catch animation finishes.
	 */
	private void startPressing() {
		this.velX = 0;
		this.velY = 0;
		this.state = 8;
		this.command = this.state;
		this.setAction(angleDiff(this.direction, this.homeDirection) < 0 ? 104 : 103);
		ball.posX = this.posX;
		ball.posY = this.posY;
		ball.posZ = this.posZ;
		ball.velX = this.velX;
		ball.velY = this.velY;
		ball.velZ = this.velZ;
		keeperSave = true;
		this.takeBall();
	}

	/**
	 * Keeper holds the ball at height 6400 facing the goal his team attacks, and the 108 animation
	 * plays.
	 */
	private void startDribbleRun() {
		this.velX = 0;
		this.velY = 0;
		this.catchBall(this.posX, this.posY);
		ball.posZ = 6400;
		this.state = 8;
		this.command = this.state;
		this.direction = this.team.attacksRight ? 2 : 6;
		this.targetDirection = this.direction;
		Actor.keeperHasBall = true;
		this.setAction(108);
	}

	/**
	 * Kick from the hands: state and command 3 with action 109; shootOrPass releases the ball on
	 * touch frame 4.
	 */
	private void startRun() {
		this.direction = this.team.attacksRight ? 2 : 6;
		this.targetDirection = this.direction;
		this.state = 3;
		this.command = 3;
		this.setAction(109);
	}

	/**
	 * True only in the frame right after the keeper's action 109 released the ball, when
	 * releaseTicks is still 0.
	 */
	public static boolean isShotIncoming() {
		if (ballOwner == null && previousOwner != null && previousOwner.slot == 0
				&& previousOwner.action == 109 && releaseTicks == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Moves user control to this player, clearing the previous one's orders and flags; nothing
	 * happens if he already has it.
	 */
	public final void takeControl() {
		if (userPlayer != this) {
			if (userPlayer != null) {
				userPlayer.orderDirection = -1;
				userPlayer.pendingOrder = -1;
				userPlayer.controlledByUser = false;
				userPlayer.turnRight = false;
				userPlayer.pressing = false;
				userPlayer.resetAction(false);
			}
			this.controlledByUser = true;
			userPlayer = this;
			// A keeper keeps his current command when gaining control.
			if (this.slot != 0) {
				this.resetAction(false);
			}
			lastInputDirection = -1;
			this.sprintMode = 0;
			this.turnRight = false;
			chargeMode = 0;
			this.markMode = -1;
			Game.showName(Game.slotNames[this.slot]);
		}
	}

	/**
	 * Drops user control without handing it on, and stops any charge.
	 */
	public static void releaseControl() {
		if (userPlayer != null) {
			userPlayer.orderDirection = -1;
			userPlayer.pendingOrder = -1;
			userPlayer.pressing = false;
			userPlayer.controlledByUser = false;
			userPlayer.resetAction(false);
			userPlayer = null;
		}
		chargeMode = 0;
	}

	/**
	 * Reads keys for the user player. Bits 1 to 128 are the eight directions, 256, 512 and 1024
	 * the pass, long-kick and shot buttons; 1792 is any of the three.
	 */
	private void handleInput() {
		// Input counts in open play outside scene mode 99, or late in a restart.
		if (Team.matchState == 0 && Game.sceneMode != 99 || Team.restartPending && Team.restartStep > 2) {
			// While the computer keeper holds the ball the user player drifts to the centre spot.
			if (Actor.keeperHasBall && ballOwner.team.controller == 1) {
				this.moveToGuarded(0, 0, false);
				return;
			}
			if (this.markMode == 3 && Game.anyKey()) {
				this.markMode = -1;
			}
			// Double-tapping pass asks for a teammate's run after the next pass.
			if (Game.keyDoubleTap(256) && teamDribbler[this.team.index] == null
					&& !pendingFlag[this.team.index] && this.slot != 0) {
				pendingFlag[this.team.index] = true;
			}
			// Pass charge climbs 0, 1, 2, 3, 4, then by 2 up to 12; on release the pass is aimed
			// by positionFor or at Team.passTarget, played at once when carrying, else queued.
			if (chargeMode == 5) {
				if (Game.keyHeld(256) && chargePower < 12) {
					if (chargePower <= 3) {
						chargePower++;
					} else {
						chargePower += 2;
					}
				} else {
					if (Team.passTarget == null) {
						this.positionFor(this.targetDirection, 0);
						if (this.engaged) {
							this.moveAt(pointX, pointY, pointIndex);
						} else {
							this.pendingOrder = 2;
						}
					} else if (this.engaged) {
						this.moveAt(Team.passX, Team.passY, Team.passTarget.slot);
						if (Game.distance(Team.passTarget.posX - this.targetX,
								Team.passTarget.posY - this.targetY) <= 1024) {
							Team.passTarget.resetPlayer();
						}
					} else {
						this.pendingOrder = 2;
					}
					chargeMode = 0;
					if (chargePower >= 3) {
						chargeReleaseTime = Game.frame + 15L;
					}
				}
			} else if (chargeMode == 2) {
				// Long-kick charge starts at 4 and rises by 2 to 12; on release an empty search
				// from the wide attacking area falls back to guardGoal.
				if (Game.keyHeld(512) && chargePower < 12) {
					chargePower += 2;
					if (chargePower > 12) {
						chargePower = 12;
					}
				} else {
					if (!this.positionFor(this.targetDirection, 2) && this.isOutsideBox()) {
						this.guardGoal();
					}
					if (this.engaged) {
						this.moveFixed(pointX, pointY, 7680);
					} else {
						this.pendingOrder = 3;
					}
					chargeMode = 0;
					chargeReleaseTime = Game.frame + 15L;
				}
			} else if (chargeMode == 3) {
				// Shot charge starts at 1 and rises by 2 to 12; lift is 7424*(power - 0..3)/12,
				// e.g. power 12 and roll 2 give 6186, while under 3 the shot has no extra lift.
				if (Game.keyHeld(1024) && chargePower < 12) {
					chargePower += 2;
					if (chargePower > 12) {
						chargePower = 12;
					}
				} else {
					if (this.engaged) {
						if (chargePower < 3) {
							this.runToward(0);
						} else {
							this.runToward(7424 * (chargePower - Game.random(0, 3)) / 12);
						}
					} else {
						this.pendingOrder = 4;
					}
					chargeMode = 0;
					chargeReleaseTime = Game.frame + 15L;
				}
			} else if (!Team.restartPending && Game.keyDown(1792)) {
				// New button press: a keeper holding the ball kicks long along his facing.
				if (this.slot == 0 && this.state == 8 && (this.action == 107 || this.action == 108)) {
					this.positionFor(this.direction, 3);
					this.moveFixed(pointX, pointY, 7680);
				} else if (!this.contesting && this != pendingReceiver) {
					if (this.engaged) {
						if (Game.keyDown(256)) {
							chargeMode = 5;
							chargePower = 0;
						} else if (Game.keyDown(512)) {
							chargeMode = 2;
							chargePower = 4;
						} else if (Game.keyDown(1024)) {
							// From his own end the shot button clears long toward the goal his
							// team attacks.
							if (!this.team.attacksRight ? this.posX >= 55808 : this.posX <= -55808) {
								this.positionFor(this.team.attacksRight ? 2 : 6, 1);
								this.moveFixed(pointX, pointY, 7680);
							} else {
								chargeMode = 3;
								chargePower = 1;
							}
						}
					} else if (ballOwner != null && this.team != ballOwner.team
							|| pendingReceiver != null && this.team != pendingReceiver.team) {
						// Defending: pass within 3584 runs startTackle through requestPass, from
						// further away marks the carrier or chaser and heads for Team.supportX/Y;
						// the other two buttons slide.
						if (this.squad.goalkeeper.state != 8) {
							if (Game.keyDown(256)) {
								if (this.distanceToBall <= 3584) {
									this.requestPass();
								} else {
									this.markMode = 3;
									if (ballOwner != null) {
										this.team.assignMark(this.slot, ballOwner.slot);
									} else {
										this.team.assignMark(this.slot, pendingReceiver.slot);
									}
									this.moveToGuarded(Team.supportX, Team.supportY, false);
								}
							} else if (Game.keyDown(512)) {
								this.requestTackle();
							} else if (Game.keyDown(1024)) {
								this.requestTackle();
							}
						}
					} else {
						// The user's team is in possession or the ball is free: buttons queue an
						// order for the next reception.
						this.markMode = 1;
						if (Game.keyDown(256)) {
							this.pendingOrder = 2;
						} else if (Game.keyDown(512)) {
							this.pendingOrder = 3;
						} else if (Game.keyDown(1024)) {
							this.pendingOrder = 4;
						}
					}
				} else if (Game.keyDown(256)) {
					// A contester or pendingReceiver charges a pass only in set-piece mode 1;
					// otherwise presses queue orders or start charges.
					if (this.team.setPieceMode == 1) {
						chargeMode = 5;
						chargePower = 0;
					} else {
						this.pendingOrder = 2;
					}
				} else if (Game.keyDown(512)) {
					chargeMode = 2;
					chargePower = 4;
				} else if (Game.keyDown(1024)) {
					if (!this.team.attacksRight ? this.posX >= 55808 : this.posX <= -55808) {
						this.pendingOrder = 3;
					} else {
						chargeMode = 3;
						chargePower = 1;
					}
				}
			}
			// Direction keys apply only while idle or moving.
			if (this.command == 1 || this.command == 0) {
				int input = -1;
				for (int bit = 0; bit <= 7; bit++) {
					if (Game.keyHeld(1 << bit)) {
						// Key bit b maps to direction b+1 wrapped, so bit 7 is direction 0.
						input = bit + 1 & 7;
						// Holding a direction makes players rated 3 on both leftBound and
						// rightBound sprint, outside drill mode 6; a double tap forces a sprint
						// and a release stops it.
						if ((this.sprintMode == 0 || this.sprintMode == 2) && this.rightBound == 3
								&& this.leftBound == 3 && Game.mode != 6) {
							this.sprintMode = 1;
						}
					}
					if (Game.keyDoubleTap(1 << bit)) {
						this.pressing = true;
						this.sprintMode = 1;
						this.turnRight = true;
					}
					if (Game.keyReleased(1 << bit)) {
						this.sprintMode = 0;
						this.turnRight = false;
					}
				}
				if (this.contesting) {
					this.handlePhase(input);
					return;
				}
				// Holding pass (not a fresh press) without the ball tackles within tackleReach,
				// else sprints to the ball.
				if (Game.keyHeld(256) && !Game.keyDown(256) && !this.engaged) {
					if (this.distanceToBall < this.tackleReach && ballOwner != null) {
						this.requestPass();
						return;
					}
					this.moveToGuarded(ball.posX, ball.posY, true);
					return;
				}
				// In markMode 1 the player keeps chasing the ball and the steered direction is
				// stored for the first touch.
				if (this.markMode == 1) {
					this.moveToGuarded(ball.posX, ball.posY, false);
					if (input != -1) {
						this.setMarkTarget(input);
						return;
					}
				} else if (this.markMode == 3) {
					if (this.reachedTarget || this.distanceToBall < 3584) {
						this.requestPass();
						this.markMode = -1;
						return;
					}
				} else {
					if (input != -1) {
						// A pendingReceiver keeps running; steering another way sets sprint mode 2
						// and the first-touch direction.
						if (this == pendingReceiver) {
							this.turnTo(this.direction);
							if (input != this.direction) {
								this.sprintMode = 2;
								this.orderDirection = input;
								this.pendingOrder = -1;
								this.markMode = 1;
							} else {
								this.sprintMode = 1;
							}
						} else if (ballOwner == null) {
							this.markMode = 1;
							this.setMarkTarget(input);
						} else {
							this.orderDirection = -1;
							this.pendingOrder = -1;
							this.pressing = false;
							if (chargeMode == 4) {
								chargeMode = 0;
								chargePower = 0;
							}
							this.turnTo(input);
						}
						lastInputDirection = input;
						return;
					}
					// No direction held: a pendingReceiver turns to the ball; a carrier keeps
					// turning toward the last input for six more frames through chargeMode 4, then
					// stops.
					if (this.state == 1) {
						if (this == pendingReceiver) {
							this.turnTo(this.homeDirection);
							this.sprintMode = 2;
							if (this.pendingOrder == -1 && !Game.keyHeld(1792)) {
								chargePower = 6;
								return;
							}
						} else {
							if (chargeMode == 0) {
								if (lastInputDirection != -1 && this.engaged) {
									chargeMode = 4;
									chargePower = 0;
									this.turnTo(lastInputDirection);
									this.sprintMode = 2;
									return;
								}
								this.resetAction(false);
								this.sprintMode = 0;
								this.turnRight = false;
								return;
							}
							if (chargeMode == 4) {
								if (chargePower < 6) {
									chargePower++;
									this.turnTo(lastInputDirection);
									return;
								}
								chargeMode = 0;
								lastInputDirection = -1;
								this.resetAction(false);
								this.sprintMode = 0;
								this.turnRight = false;
								return;
							}
						}
					} else if (this.state == 0 && !this.engaged && !this.contesting
							&& this.direction != this.homeDirection) {
						this.setTargetDirection(-1);
					}
				}
			}
		}
	}

	/**
	 * Aims a long kick along the direction to the centre of the goal line the team attacks, or
	 * straight along y away from the touchline side; either way pointX/Y are set.
	 */
	private void guardGoal() {
		int toGoal = directionTo(this.team.mirrorX(135168) - this.posX, 0 - this.posY);
		int fallbackDirection = this.posY > 0 ? 0 : 4;
		if (!this.positionFor(toGoal, 5)) {
			this.positionFor(fallbackDirection, 2);
		}
		if (Game.mode == 6 && Team.drillStep == 24) {
			Team.drillPassed = true;
		}
	}

	/**
	 * Gives this player the ball and resets everyone's orders; ends in an offside award when this
	 * player was flagged on joining the contest.
	 */
	public final void takeBall() {
		// A team run ends when its runner or a non-contester takes the ball.
		if (teamDribbler[this.team.index] != null
				&& (teamDribbler[this.team.index] == this || !this.contesting)) {
			pendingFlag[this.team.index] = false;
			teamDribbler[this.team.index] = null;
		}
		Team.drillSlot = -1;
		if (ballOwner != null) {
			ballOwner.engaged = false;
			previousOwner = ballOwner;
		}
		this.engaged = true;
		ballOwner = this;
		shareCount = 0;
		// Taking the ball from a chasing pendingReceiver starts shareCount at 3.
		if (pendingReceiver != null) {
			pendingReceiver = null;
			shareCount = 3;
		}
		if (this.team.controller == 0) {
			this.takeControl();
		}
		clearMarkers();
		for (int slotNo = 0; slotNo < 11; slotNo++) {
			Team.home.players[slotNo].orderDirection = -1;
			Team.home.players[slotNo].pendingOrder = -1;
			Team.home.players[slotNo].markMode = -1;
			Team.away.players[slotNo].orderDirection = -1;
			Team.away.players[slotNo].pendingOrder = -1;
			Team.away.players[slotNo].markMode = -1;
			Team.home.players[slotNo].pressing = false;
		}
		// When the other side has controller 0, control passes to its closest outfield player.
		if (this.squad.controller == 0) {
			closestPlayer(0, false).takeControl();
		}
		// offsideCandidate is cleared only past this check, so the flag lasts until that player or
		// another takes the ball.
		if (offsideCandidate == this) {
			Team.offsidePlayer = this;
			Team.awardRestart(6, 1 - this.team.index, this.posX, this.posY);
			Game.addStat(this.team.index, Game.statOffside);
			return;
		}
		offsideCandidate = null;
	}

	/**
	 * Ends possession: keeper flag cleared for slot 0, previousOwner set, lastFieldOwner updated
	 * only for outfield players, releaseTicks restarted.
	 */
	public final void releaseBall() {
		if (this.slot == 0 && ballOwner == this) {
			Actor.keeperHasBall = false;
		}
		this.engaged = false;
		if (this.slot != 0) {
			lastFieldOwner = ballOwner;
		}
		previousOwner = ballOwner;
		ballOwner = null;
		pendingReceiver = null;
		releaseTicks = 0;
	}

	/**
	 * Makes this player his team's only contester for a loose ball and resets his contest phase;
	 * joining the contest anew can flag offside.
	 */
	public final void joinContest() {
		if (!this.contesting) {
			if (markers[this.team.index] != null) {
				markers[this.team.index].contesting = false;
			}
			this.contesting = true;
			this.phaseTimer = 0;
			this.phase = 1;
			if (markers[this.team.index] != this && Team.isOffside(this)) {
				offsideCandidate = this;
			}
			markers[this.team.index] = this;
			this.team.volleyType = 0;
			this.sprintMode = 0;
			this.turnRight = false;
			this.headerPending = true;
			// With a set piece active the kicking team picks at random: choice 3 or 2 on two rolls
			// each, 0 or 1 on two each, 4 on the last two; the other side picks 0 or 1 evenly.
			if (this.team.setPieceActive) {
				int choice;
				if (this.team.index == Team.lastKickTeam) {
					int roll;
					if ((roll = Game.random(0, 9)) <= 1) {
						choice = 3;
					} else if (roll <= 3) {
						choice = 2;
					} else if (roll <= 5) {
						choice = 0;
					} else if (roll <= 7) {
						choice = 1;
					} else {
						choice = 4;
					}
				} else if (Game.random(0, 1) == 0) {
					choice = 0;
				} else {
					choice = 1;
				}
				this.team.chooseSetPiece(choice);
				int toTarget = directionTo(this.team.targetX - this.posX, this.team.targetY - this.posY);
				int turn;
				// Choices 2 and 3 fall back to 4 or 1 unless the target's angle and side fit, the
				// spot is at least 53248 forward, and the spot-to-player line crosses the
				// target's.
				if ((choice == 2 || choice == 3) && ((turn = angleDiff(2, this.team.mirrorDirection(toTarget))) != 0
						&& (0 >= turn || turn > 2 || this.team.mirrorX(this.team.targetY) > 0)
						&& (-2 > turn || turn >= 0 || this.team.mirrorX(this.team.targetY) < 0)
						|| this.team.mirrorX(this.team.spotX) < 53248
						|| !Game.segmentsCross(this.team.spotX, this.team.spotY, this.posX, this.posY,
								this.team.targetX, this.team.targetY))) {
					if (Game.random(0, 1) == 0) {
						this.team.chooseSetPiece(4);
					} else {
						this.team.chooseSetPiece(1);
					}
				}
				if (this.team.controller == 0 && angleDiff(this.direction, toTarget) != 0) {
					this.setTargetDirection(toTarget);
				}
				// With both teams contesting, sharing one spot gives each a 3-in-10 short option;
				// different spots clear it.
				if (markers[0] != null && markers[1] != null) {
					if (Team.home.spotX == Team.away.spotX && Team.home.spotY == Team.away.spotY) {
						Team.home.shortOption = Game.random(0, 9) <= 2;
						Team.away.shortOption = Game.random(0, 9) <= 2;
						return;
					}
					Team.home.shortOption = false;
					Team.away.shortOption = false;
				}
			}
		}
	}

	/**
	 * Ends both contests and their phases.
	 */
	public static void clearMarkers() {
		if (markers[0] != null) {
			markers[0].contesting = false;
			markers[0].phase = 0;
			markers[0] = null;
		}
		if (markers[1] != null) {
			markers[1].contesting = false;
			markers[1].phase = 0;
			markers[1] = null;
		}
	}

	/**
	 * Counts frames to reach (tx, ty) at speed with the same scaling and arrival radius as
	 * updateMoveToTarget. If speedScale were 256, speed 1536 over 10000 would take 6 steps,
	 * reaching 784 inside the 1024 radius.
	 */
	static int countStepsTo(int speed, int x, int y, int tx, int ty) {
		int count = 0;
		int arrivalRadius = (speed >> 1) + 256;
		setVelocity(speed, tx - x, ty - y);
		int magnitude;
		if ((magnitude = Game.magnitude(stepX, stepY)) != 0) {
			int scaled = speed * Game.speedScale >> 8;
			stepX = stepX * scaled / magnitude;
			stepY = stepY * scaled / magnitude;
			arrivalRadius = arrivalRadius * scaled / magnitude;
		}
		// The loop ends only when a step lands within the radius of the target.
		while (Game.distance(tx - x, ty - y) > arrivalRadius) {
			x += stepX;
			y += stepY;
			count++;
		}
		return count;
	}

	/**
	 * Contest phases: 1 plans the run to where the ball will be, 2 runs, 3 waits for the
	 * animation, 4 follows the ball. In drill mode 6 from step 50 only the direction is recorded.
	 */
	private void handlePhase(int input) {
		if (input != -1) {
			this.setMarkTarget(input);
		}
		if (Game.mode == 6 && Team.drillStep >= 50) {
			return;
		}
		switch (this.phase) {
			case 1: {
				boolean sprint = false;
				if (!this.team.setPieceActive) {
					int destX = ball.destX;
					int destY = ball.destY;
					if ((playPhase == 1 || playPhase == 10) && this.team.setPieceMode == 1) {
						this.team.chooseSetPiece(0);
						destX = this.team.spotX;
						destY = this.team.spotY;
					}
					// Finds the first of up to 99 ball path steps whose segment crosses the
					// destination, or where the path stops moving; a player needing more frames
					// than that sprints.
					int prevX = ballPathX[0];
					int prevY = ballPathY[0];
					int step;
					for (step = 1; step < 100; step++) {
						int nextX = ballPathX[step];
						int nextY = ballPathY[step];
						if (nextX == prevX && nextY == prevY && nextX == prevX
								|| Game.segmentsCross(destX, destY, nextX, nextY, prevX, prevY)) {
							break;
						}
						prevX = nextX;
						prevY = nextY;
					}
					if (countStepsTo(this.maxSpeed, this.posX, this.posY, ball.destX, ball.destY) > step) {
						sprint = true;
					}
					if (this.trackingBall) {
						this.moveToGuarded(ball.posX, ball.posY, sprint);
					} else {
						this.moveToGuarded(destX, destY, sprint);
					}
					this.phase = 2;
					return;
				}
				int steps;
				// Set-piece timing: running time plus setPieceDelay vs the timer, with sprint
				// tried when too slow. Ahead of time he waits while the timer counts down; exactly
				// on time he goes to the spot; too late he abandons the set piece and runs to the
				// ball.
				if ((steps = countStepsTo(this.maxSpeed, this.posX, this.posY, this.team.spotX, this.team.spotY)
						+ this.team.setPieceDelay) > this.team.setPieceTimer) {
					steps = countStepsTo(this.sprintSpeed, this.posX, this.posY, this.team.spotX, this.team.spotY)
							+ this.team.setPieceDelay;
					sprint = true;
				}
				if (steps < this.team.setPieceTimer) {
					this.team.setPieceTimer--;
					return;
				}
				if (steps == this.team.setPieceTimer) {
					this.moveToGuarded(this.team.spotX, this.team.spotY, sprint);
				} else {
					this.moveToGuarded(ball.destX, ball.destY, sprint);
					this.team.setPieceActive = false;
					this.team.volleyType = 0;
				}
				this.team.setPieceTimer = -1;
				this.phase = 4;
				return;
			}
			case 2:
				// On arrival a player who cannot reach the ball within 4 steps turns to face it.
				if (this.reachedTarget) {
					if (this.direction != this.homeDirection && this.targetDirection != this.homeDirection
							&& !this.ballReachable(4) && !this.wantsBall()) {
						this.setTargetDirection(-1);
					}
					this.phase = 3;
					return;
				}
				if (this.trackingBall) {
					this.moveToGuarded(ball.posX, ball.posY, true);
					return;
				}
				break;
			case 3:
				if (!this.animFinished && !this.idleAction) {
					break;
				}
				this.phase = 4;
				return;
			case 4:
				if (this.trackingBall) {
					this.moveToGuarded(ball.posX, ball.posY, true);
					return;
				}
				// In phase 0 a user steering toward the ball runs at it.
				if (this.controlledByUser && playPhase == 0 && input != -1 && isNear(input, this.homeDirection)) {
					this.moveToGuarded(ball.posX, ball.posY, false);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Records the action, marks the looping ones as idle, and picks the animation frame: a base
	 * per action plus a facing offset, with directions 6, 7 and 0 drawn as mirrored copies.
	 */
	private void setAction(int newAction) {
		this.action = newAction;
		// These looping actions count as finished for canAct and update.
		this.idleAction = this.action == 0 || this.action == 1 || this.action == 23 || this.action == 24
				|| this.action == 32 || this.action == 33 || this.action == 36 || this.action == 39
				|| this.action == 30;
		int frame = 0;
		switch (newAction) {
			case 0:
				if (this.slot == 0) {
					frame = 10;
					break;
				}
				if (Team.matchState == 0) {
					if (Game.formation[this.team.index * 144 + this.slot * 9 + 4] == 3) {
						frame = 183;
						break;
					}
					frame = 0;
					break;
				}
				if (this.team.index == Team.restartTeam && this.slot == Team.restartSlot && Team.restartStep >= 3) {
					frame = Team.matchState == 3 ? 148 : 143;
				}
				break;
			case 1:
			case 33:
				frame = 78;
				break;
			case 2:
			case 3:
				Game.log("turn90 action when without ball");
				break;
			case 4:
			case 5:
				if (this.engaged) {
					if (this.rightBound == 0) {
						frame = 55;
						break;
					}
					if (this.rightBound == 3) {
						frame = 63;
						break;
					}
					frame = 59;
					break;
				}
				Game.log("turn90 action when without ball");
				break;
			case 6:
			case 7:
				if (this.engaged) {
					if (this.rightBound == 0) {
						frame = 67;
						break;
					}
					if (this.rightBound == 3) {
						frame = 73;
						break;
					}
					frame = 70;
					break;
				}
				frame = 108;
				break;
			case 8:
			case 10:
				if (this.rightBound == 0) {
					frame = 20;
					break;
				}
				if (this.rightBound == 3) {
					frame = 30;
					break;
				}
				frame = 25;
				break;
			case 9:
				if (this.rightBound == 0) {
					frame = 35;
					break;
				}
				if (this.rightBound == 3) {
					frame = 45;
					break;
				}
				frame = 40;
				break;
			case 11:
				if (this.team.controller == 0 && chargePower >= 3) {
					frame = 171;
					break;
				}
				if (teamDribbler[this.team.index] != null && teamDribbler[this.team.index] != this) {
					frame = 171;
					break;
				}
				frame = 15;
				break;
			case 12:
				frame = 103;
				break;
			case 13:
				frame = 88;
				break;
			case 14:
				frame = 50;
				break;
			case 15:
				frame = 98;
				break;
			case 16:
				frame = 93;
				break;
			case 17:
				frame = 130;
				break;
			case 18:
				if (chargePower >= 6) {
					frame = 176;
					break;
				}
				frame = 171;
				break;
			case 19:
			case 20:
				frame = 111;
				break;
			case 21:
			case 22:
				frame = 119;
				break;
			case 23:
				frame = 10;
				break;
			case 24:
				frame = 83;
				break;
			case 25:
			case 26:
				frame = 115;
				break;
			case 27:
			case 28:
				frame = 122;
				break;
			case 29:
				frame = 135;
				break;
			case 30:
				frame = 138;
				break;
			case 31:
				frame = 125;
				break;
			case 32:
				frame = 152;
				break;
			case 34:
				frame = 161;
				break;
			case 35:
				frame = 163;
				break;
			case 36:
				frame = 154;
				break;
			case 37:
				frame = 159;
				break;
			case 39:
				frame = 143;
				break;
			case 46:
				frame = 150;
				break;
			case 47:
				frame = 168;
				break;
			case 53:
				frame = 181;
				break;
			case 54:
				frame = 188;
				break;
			case 55:
				frame = 189;
				break;
			case 102:
				frame = 0;
				break;
			case 103:
			case 104:
				frame = 21;
				break;
			case 107:
				if (this.engaged) {
					frame = 5;
					break;
				}
				frame = 125;
				break;
			case 108:
				frame = 17;
				break;
			case 109:
				frame = 19;
				break;
			default:
				break;
		}
		// Slot 0 uses animation set 0 for actions 1 to 99 and action 107 without the ball, set 1
		// otherwise, and loses the keeper flag on idle or run while holding.
		if (this.slot == 0) {
			if (this.engaged && (newAction == 0 || newAction == 1)) {
				Actor.keeperHasBall = false;
			}
			AnimSet set;
			if (newAction > 0 && newAction < 100) {
				set = AnimSet.all[0];
			} else if (newAction == 107 && !this.engaged) {
				set = AnimSet.all[0];
			} else {
				set = AnimSet.all[1];
			}
			if (this.animSet != set) {
				this.animDirty = true;
				this.animSet = set;
			}
		}
		int offset;
		// offset = direction-1 wrapped, so directions 1 to 5 give 0 to 4 and 6, 7, 0 give 5, 6, 7
		// and are flipped; 8 minus offset then maps direction 7 to frame offset 2, mirrored.
		boolean flip = (offset = this.direction - 1 & 7) > 4;
		boolean apply = true;
		switch (newAction) {
			case 0:
				// Frame 148 faces by the player's y side, using 149 unmirrored.
				if (frame == 148) {
					if (this.posY > 0) {
						flip = true;
					} else {
						flip = false;
						frame = 149;
					}
					offset = 0;
					break;
				}
				if (flip) {
					offset = 8 - offset;
				}
				break;
			case 1:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 23:
			case 24:
			case 30:
			case 31:
			case 33:
			case 35:
			case 36:
			case 39:
			case 102:
			case 107:
				if (flip) {
					offset = 8 - offset;
				}
				break;
			case 4:
			case 19:
			case 25:
				offset >>= 1;
				flip = false;
				break;
			case 5:
			case 20:
			case 26:
				offset = 4 - (offset >> 1) & 3;
				flip = true;
				break;
			case 6:
			case 7:
			case 21:
			case 22:
			case 27:
			case 28:
			case 29:
				if (flip) {
					offset = 8 - offset >> 1;
					break;
				}
				offset >>= 1;
				break;
			case 32:
			case 34:
			case 37:
			case 46:
			case 53:
				flip = this.direction > 4 || this.direction == 0;
				if (this.direction > 2 && this.direction < 7) {
					offset = 1;
					break;
				}
				offset = 0;
				break;
			case 47:
				flip = this.direction > 0 && this.direction < 5;
				// falls through
			case 55:
				if (this.direction > 2 && this.direction < 7) {
					offset = 0;
				} else {
					offset = 1;
				}
				break;
			case 54:
				offset = 0;
				break;
			// Side dives face by which half of the x axis the keeper is in.
			case 100:
			case 105:
				frame = this.posX > 0 ? 16 : 15;
				offset = 0;
				flip = this.posX <= 0;
				break;
			case 101:
			case 106:
				frame = this.posX < 0 ? 15 : 16;
				offset = 0;
				flip = this.posX >= 0;
				break;
			case 103:
				offset /= 2;
				flip = false;
				break;
			case 104:
				offset = 4 - (offset >> 1) & 3;
				flip = true;
				break;
			// Keeper kicks use one frame, the next one when the facing would be mirrored.
			case 108:
			case 109:
				offset = 0;
				if (flip) {
					frame++;
				}
				break;
			default:
				apply = false;
				break;
		}
		// A change of mirroring forces the frame to be redrawn.
		if (apply) {
			if (this.mirrored != flip) {
				this.animDirty = true;
			}
			this.mirrored = flip;
			this.setFrame(frame + offset, this.animDirty);
			this.animDirty = false;
		}
	}

	/**
	 * True when (x, y) is on the half-plane opposite the facing: facing 0 (negative y) tests dy >
	 * 0, facing 2 tests dx < 0.
	 */
	private boolean isFacing(int x, int y) {
		int dx = x - this.posX;
		int dy = y - this.posY;
		switch (this.direction) {
			case 0:
				return dy > 0;
			case 1:
				return dy > dx;
			case 2:
				return dx < 0;
			case 3:
				return dy < -dx;
			case 4:
				return dy < 0;
			case 5:
				return dy < dx;
			case 6:
				return dx > 0;
			case 7:
				return dy > -dx;
			default:
				return false;
		}
	}

	/**
	 * True when (x, y) lies on the side of direction facing+2: facing 0 tests dx > 0, facing 2
	 * tests dy > 0.
	 */
	public final boolean isFacingSide(int x, int y, int facing) {
		int dx = x - this.posX;
		int dy = y - this.posY;
		switch (facing) {
			case 0:
				return dx > 0;
			case 1:
				return dy > -dx;
			case 2:
				return dy > 0;
			case 3:
				return dy > dx;
			case 4:
				return dx < 0;
			case 5:
				return dy < -dx;
			case 6:
				return dy < 0;
			case 7:
				return dy < dx;
			default:
				return false;
		}
	}

	// eight directions, 0 pointing to negative y and counting clockwise
	public static int directionTo(int dx, int dy) {
		// Axis-aligned vectors map straight away; a zero vector gives 0.
		if (dx == 0) {
			if (dy > 0) {
				return 4;
			}
			return 0;
		}
		if (dy == 0) {
			if (dx > 0) {
				return 2;
			}
			return 6;
		}
		int slope;
		int absSlope;
		// slope is |dy/dx| in 1/256 units: 618 and up counts as straight along y, 106 and down as
		// straight along x, the rest as diagonals; (100, 100) gives 256 and so direction 3.
		if ((absSlope = (slope = (dy << 8) / dx) >= 0 ? slope : -slope) >= 618) {
			if (dy > 0) {
				return 4;
			}
			return 0;
		}
		if (absSlope <= 106) {
			if (dx > 0) {
				return 2;
			}
			return 6;
		}
		if (dx > 0) {
			if (dy > 0) {
				return 3;
			}
			return 1;
		}
		if (dy > 0) {
			return 5;
		}
		return 7;
	}

	/**
	 * Signed turn from one direction to another in -3..4: 1 to 6 gives 5-8 = -3, 6 to 1 gives -5+8
	 * = 3, a reversal gives 4.
	 */
	public static int angleDiff(int from, int to) {
		int diff;
		if ((diff = to - from) > 4) {
			return diff - 7 - 1;
		}
		if (diff < -3) {
			return diff + 7 + 1;
		}
		return diff;
	}

	/**
	 * True when the directions differ by at most one step, counting 7 and 0 as neighbours.
	 */
	public static boolean isNear(int from, int to) {
		int diff;
		if ((diff = to - from) < 2 && diff > -2 || diff == 7 || diff == -7) {
			return true;
		}
		return false;
	}

	/**
	 * Step of the given length in a direction; diagonals scale each axis by 362/512 so the step
	 * keeps about the same length. Other values leave stepX and stepY unchanged.
	 */
	public static void setStep(int speed, int stepDirection) {
		switch (stepDirection) {
			case 0:
				stepX = 0;
				stepY = -speed;
				return;
			case 1: {
				int diagonal;
				stepX = diagonal = speed * 362 >> 9;
				stepY = -diagonal;
				return;
			}
			case 2:
				stepX = speed;
				stepY = 0;
				return;
			case 3: {
				int diagonal;
				stepX = diagonal = speed * 362 >> 9;
				stepY = diagonal;
				return;
			}
			case 4:
				stepX = 0;
				stepY = speed;
				return;
			case 5: {
				int diagonal;
				stepX = -(diagonal = speed * 362 >> 9);
				stepY = diagonal;
				return;
			}
			case 6:
				stepX = -speed;
				stepY = 0;
				return;
			case 7: {
				int diagonal;
				stepX = -(diagonal = speed * 362 >> 9);
				stepY = -diagonal;
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Aims speed along (dx, dy) with integer division; a zero vector gives a zero step.
	 */
	public static void setVelocity(int speed, int dx, int dy) {
		int distance;
		if ((distance = Game.distance(dx, dy)) == 0) {
			stepX = 0;
			stepY = 0;
			return;
		}
		stepX = speed * dx / distance;
		stepY = speed * dy / distance;
	}

	/**
	 * setStep rescaled to speed*speedScale/256.
	 */
	private static void setSpeedStep(int speed, int stepDirection) {
		setStep(speed, stepDirection);
		int scaled = speed * Game.speedScale >> 8;
		int magnitude;
		if ((magnitude = Game.magnitude(stepX, stepY)) != 0) {
			stepX = stepX * scaled / magnitude;
			stepY = stepY * scaled / magnitude;
		}
	}

	/**
	 * setVelocity rescaled the same way, also scaling radius by it; returns 0 when radius is 0 or
	 * the step is zero.
	 */
	public static int setSpeedStepRet(int speed, int dx, int dy, int radius) {
		setVelocity(speed, dx, dy);
		int scaled = speed * Game.speedScale >> 8;
		int magnitude;
		if ((magnitude = Game.magnitude(stepX, stepY)) != 0) {
			stepX = stepX * scaled / magnitude;
			stepY = stepY * scaled / magnitude;
		}
		if (radius != 0 && magnitude != 0) {
			return radius * scaled / magnitude;
		}
		return 0;
	}

	/**
	 * True in the wide part of the attacking end: beyond x 55808 toward the goal runToward aims
	 * at, and at least 25088 from y = 0.
	 */
	private boolean isOutsideBox() {
		if ((this.team.attacksRight ? this.posX >= 55808 : this.posX <= -55808)
				&& (this.posY >= 25088 || this.posY <= -25088)) {
			return true;
		}
		return false;
	}

	/**
	 * Starts the team's run: records the runner and his x, and faces him toward the goal attacked.
	 */
	private void claimDribble() {
		teamDribbler[this.team.index] = this;
		lastX[this.team.index] = this.posX;
		this.controlling = true;
		this.command = 1;
		this.state = 1;
		// Forcing animFinished lets update dispatch command 1 on the next frame instead of waiting
		// for the kick animation.
		this.animFinished = true;
		this.targetDirection = this.team.mirrorDirection(2);
		this.direction = this.team.mirrorDirection(2);
	}
}
