/*
 * Holds the sprite actors of a football match and the ball physics, all sharing static state.
 * loadActors reads actor records into Actor or CPlayer objects and wires them into CTeam slots and
 * static handles; each frame updatePos moves an actor, toScreen projects it and draw paints it,
 * while nextFrame and setAction step its animation. A kick goes through setBallOutTo or another
 * setBall* helper, which sets direction ratios, decelerations and velocity and then calls
 * predictBallPos to fill the s_futureBall* buffers. updateBallAI and updatePos replay those
 * buffers through s_ctrFutureBallFrame, and collideCage and collideStadiumWall reflect the ball
 * and predict again on contact.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

/**
 * 基本的Actor，与animation结合即可显示，自身添加了位置信息
 */
public class Actor {

	/**
	 * Count of actor records read by loadActors; s_actors keeps them in file order, so an actor's
	 * m_ID equals its index in this array.
	 */
	static public int s_actorCount;
	static public Actor[] s_actors;

	/**
	 * s_inCameraActors is allocated by loadActors with the same length as s_actors, so it can list
	 * every actor at once.
	 */
	static public int s_inCameraActorCount;
	static public Actor[] s_inCameraActors;

	/**
	 * Set to the single actor of type ID_BALL; all the static ball physics below read and write
	 * this one instance, so a second ball record would replace the first.
	 */
	static public Actor s_football;

	/**
	 * The first three ID_ARROW records fill s_arrow1 to s_arrow3 in file order and the fourth
	 * becomes s_flag; draw reuses s_arrow3 to paint the ball's ground shadow.
	 */
	static public Actor s_arrow1;
	static public Actor s_arrow2;
	static public Actor s_arrow3;
	static public Actor s_arrow4;
	static public Actor s_flag;

	static public Actor s_support;

	// for mainmenu player
	static public CPlayer s_menuPlayer;

	static public Actor s_smoke1;

	// sfx
	static public Actor s_flashLight;
	static public Actor s_sfx;

	/**
	 * Goal sprites: the first ID_GOALL record becomes s_cage1 and the second s_cage2; collideCage
	 * plays GOALL_RIGHT_IN on s_cage1 and GOALL_LEFT_IN on s_cage2.
	 */
	static public Actor s_cage1;
	static public Actor s_cage2;

	/**
	 * Resets both teams, then reads an unsigned-short actor count followed by one 18-byte record
	 * per actor: two skipped bytes, type, action, flip bits, one skipped byte, then position X and
	 * Y and the four active-box corners as signed shorts. Types ID_PLAYER and ID_GOALKEEPER become
	 * CPlayer, every other type a plain Actor. initializeTeam runs for both teams only after all
	 * records are in place.
	 */
	public static void loadActors(DataInputStream file) throws Exception {
		// Fresh team objects are created on every load, so CPlayer references kept from an earlier
		// load are no longer part of s_teams.
		CTeam.s_teams = new CTeam[2];// 实例化对象
		CTeam.s_team0 = new CTeam();
		CTeam.s_team1 = new CTeam();
		CTeam.s_teams[0] = CTeam.s_team0;
		CTeam.s_teams[1] = CTeam.s_team1;
		Actor actor = null;
		int team = 0;
		int arrow = 0;
		int cage = 0;
		int player = 0;
		int type = 0;
		s_actorCount = file.readUnsignedShort();// 读取Actor数量
		s_actors = new Actor[s_actorCount];
		s_inCameraActors = new Actor[s_actorCount];

		for (int i = 0; i < s_actorCount; ++i) {
			file.skipBytes(2);
			type = file.readUnsignedByte();// 根据type判断Actor的种类
			if (type != Actor.ID_GOALKEEPER && type != Actor.ID_PLAYER)// 非守门/球员的Actor
				actor = new Actor();
			else
				actor = new CPlayer();
			s_actors[i] = actor;// 存入Actor数组

			switch (type) {
			case ID_PLAYER:
				// Field players are numbered in file order: player values 0 to 9 go to s_team0
				// slots 1 to 10, values 10 to 19 go to s_team1 slots 1 to 10 (player 10 gives 10 -
				// 9 = slot 1), and any later one becomes s_menuPlayer, so slot 0 of each team
				// stays free for the goalkeeper.
				if (player < 10)/* 将队员设置到左边队伍，由于gk算一个，所以括号内多一个 */
				{
					actor.m_level = LV_FG_AI;// 将队员的层级设为前景带AI
					CTeam.s_team0.m_players[player + 1] = (CPlayer) actor;
				} else if (player < 20)/* 将队员设置到右边队伍，由于gk算一个，所以括号内多一个 */
				{
					actor.m_level = LV_FG_AI;
					CTeam.s_team1.m_players[player - 9] = (CPlayer) actor;
				} else {
					/* 将队员设置成mainmenu用的队员 */
					s_menuPlayer = (CPlayer) actor;
				}
				player++;
				break;
			case ID_GOALKEEPER:// 前景带AI
				actor.m_level = LV_FG_AI;
				// Goalkeepers fill slot 0 of team 0 and then team 1 in file order; a third
				// goalkeeper record would index past the two-element s_teams array and throw.
				CTeam.s_teams[team++].m_players[0] = (CPlayer) actor;
				break;
			case ID_BALL:// 前景带AI
				actor.m_level = LV_FG_AI;
				s_football = actor;
				break;
			case ID_GOALL:
				// Goal animations do not loop, so a played net action holds on its final frame; a
				// third goal record is counted but stored in neither handle.
				if (cage == 0)
					s_cage1 = actor;
				else if (cage == 1)
					s_cage2 = actor;

				actor.m_actionCycle = false;
				actor.m_level = LV_FG_NOAI;
				cage++;
				break;
			case ID_ARROW:
				// Only the fourth arrow, which becomes s_flag, is moved to the LV_FG_NOAI layer;
				// the first three keep the default LV_OTHER, and every arrow loops its animation.
				if (arrow == 0)
					s_arrow1 = actor;
				else if (arrow == 1)
					s_arrow2 = actor;
				else if (arrow == 2)
					s_arrow3 = actor;
				else if (arrow == 3) {
					s_flag = actor;
					actor.m_level = LV_FG_NOAI;
				}
				actor.m_actionCycle = true;
				arrow++;
				break;

			case ID_SUPPORT:
				s_support = actor;
				break;

			case ID_SMOKE:
				s_smoke1 = actor;
				actor.m_actionCycle = true;
				break;

			// Effect sprites s_sfx and s_flashLight stop on their last frame, while the smoke
			// sprite loops.
			case ID_SFX:
				s_sfx = actor;
				actor.m_actionCycle = false;
				break;

			case ID_FLASHLIGHT:
				s_flashLight = actor;
				actor.m_actionCycle = false;
				break;
			}
			// m_animID is the record type itself, so the ID_* type constants double as animation
			// IDs; m_anim is not assigned here and must be attached before nextFrame, setAction or
			// draw run.
			actor.m_ID = i;
			actor.m_animID = type;
			actor.m_actionIDNow = file.readUnsignedByte();// 动作ID
			int flip = file.readUnsignedByte();// 翻转（可组合）标识
			actor.m_flipX = (flip & 1) != 0;// 水平镜像
			actor.m_flipY = (flip & 2) != 0;// 垂直镜像
			file.skipBytes(1);
			actor.m_posX = file.readShort();// X轴位置
			actor.m_posY = file.readShort();// Y轴位置
			// Active-box corners are stored in the file as absolute coordinates and turned into
			// offsets from the actor position here, so toScreen can add them to whatever screen
			// position the actor has later.
			actor.m_activeBox0 = file.readShort() - actor.m_posX;
			actor.m_activeBox1 = file.readShort() - actor.m_posY;
			actor.m_activeBox2 = file.readShort() - actor.m_posX;
			actor.m_activeBox3 = file.readShort() - actor.m_posY;
			// Actors outside LV_FG_AI are never projected by toScreen, so their file position is
			// used directly as a fixed screen position.
			if (actor.m_level != Actor.LV_FG_AI) {
				actor.m_screenX = actor.m_posX;
				actor.m_screenY = actor.m_posY;
			}
		}

		// 初始化队员
		CTeam.s_team0.initializeTeam(0);
		CTeam.s_team1.initializeTeam(1);
	}

	public int m_ID;

	// active box, relative to the position
	public int m_activeBox0;
	/**
	 * Offsets from the screen position: toScreen treats m_activeBox0 and m_activeBox2 as the left
	 * and right edges and m_activeBox1 and m_activeBox3 as the top and bottom edges of the
	 * visibility box.
	 */
	public int m_activeBox1;
	public int m_activeBox2;
	public int m_activeBox3;

	// layer
	public int m_level = LV_OTHER;
	/**
	 * Only LV_FG_AI actors have their screen position recomputed from 3D coordinates in toScreen;
	 * loadActors assigns that layer to players, goalkeepers and the ball.
	 */
	public static final int LV_FG_AI = 0;
	public static final int LV_FG_NOAI = 1;
	public static final int LV_BG = 2;
	public static final int LV_OTHER = 3;

	/**
	 * Animation data shared by nextFrame, setAction and draw; each action is a run of 16-bit frame
	 * words starting at m_actionOffset[action], with the frame index in the low 10 bits and its
	 * display duration in the upper 6 bits.
	 */
	public Animation m_anim;

	// animation, default animation id is 0
	public int m_animID;
	// current action id
	protected int m_actionIDNow;
	// are end frames the final frames?
	protected boolean m_actionCycle = true;
	// is action over?
	protected boolean m_actionOver;
	// current frame id
	protected int m_frameIDNow;
	// current frame index
	public int m_frameIndex;
	// current frame has been displayed for how many frame
	protected int m_frameDuration;
	// flip
	protected boolean m_flipX;
	protected boolean m_flipY;

	// 45度角转向的每帧间持续时间
	protected static final int TURN45_FRAME_DURATION = 1;
	// 90度角转向的每帧间持续时间
	protected static final int TURN90_FRAME_DURATION = 4;
	// 180度角转向的每帧间持续时间
	protected static final int TURN180_FRAME_DURATION = 4;
	// 180度角转向的（快速）每帧间持续时间
	protected static final int TURN180_FAST_FRAME_DURATION = 5;
	// 控球的每帧间持续时间
	protected static final int TRAP_FRAME_DURATION = 4;
	// 控球停的每帧间持续时间
	protected static final int TRAP_RUNSTOP_FRAME_DURATION = 4;
	// 摔倒的每帧间持续时间
	protected static final int TUMBLE_DURATION = 13;
	// 起身的每帧间持续时间
	protected static final int GET_UP_DURATION = 7;
	// 踉跄的每帧间持续时间
	protected static final int STAGGER_DURATION = 5;
	protected static final int SLIDETACKLE_FRAME_RISE = 3;
	protected static final int SLIDETACKLE_SLIDE_DURATION = 7;
	// 后退铲的帧号
	protected static final int TACKLE_FRAME_BACK = 2;
	// 倒钩的帧号
	protected static final int BIKE_KEYFRAME_ID = 2;
	// 头球的帧号
	protected static final int HEAD_KEYFRAME_ID = 3;

	// 踢球的帧号
	protected static final int KICK_NORMAL_KEYFRAME_ID = 2;
	protected static final int KICK_STRONG_KEYFRAME_ID = 3;
	protected static final int THROWIN_KEYFRAME_ID = 3;
	// 后转踢球的帧号
	protected static final int OUT_TURN180_KEYFRAME_ID = 2;
	protected static final int KICK_OUT_KEYFRAME_ID = 4;
	// 踉跄（触发直到播放完）的帧号
	protected static final int HEAD_STAGGER_KEYFRAME_ID = 2;
	// （转身）踢远的帧号
	protected static final int KICK_STRONG_TURN90_KEYFRAME_ID = 2;
	// 直塞的帧号
	protected static final int THROUGH_PASS_KEYFRAME_ID = 2;
	// 侧身的每帧间持续时间
	protected static final int LATERAL_FRAME_DURATION = 11;

	// for camera
	protected int m_screenX;
	/**
	 * Screen position used by draw and the camera test; for LV_FG_AI actors toScreen refreshes it
	 * on every call, for other actors it comes from loadActors or, for arrows and the shadow, from
	 * the code that places them.
	 */
	protected int m_screenY;

	// in camera
	public boolean m_inCamera;

	/**
	 * Screen position of the ball's ground point at height 0, written by toScreen for the ball and
	 * read by draw to place the shadow sprite.
	 */
	public static int s_ballShadowScreenX;
	public static int s_ballShadowScreenY;

	private static final int MODEL_PLAYER_ID = 25;
	/**
	 * While true, draw skips the whole shadow block for the ball, including the early return for a
	 * held ball, so the ball sprite is painted on its own.
	 */
	public static boolean s_drawingFakeBall = false;

	public static final int AWAY_FROM_SCREEN = 10;
	public static final int ARROW2PLAYER_Y = 34;

	// position
	public int m_posX;
	public int m_posY;
	public int m_posZ;
	/**
	 * updatePos copies the position here before moving, so pass checks, out-of-field checks and
	 * the shadow trail can compare this frame's step with the previous point.
	 */
	public int m_lastPosX;
	public int m_lastPosY;
	public int m_lastPosZ;

	// velocity
	public int m_vX;
	/**
	 * Per-frame step added straight to the position; positions and velocities share one scale, so
	 * no conversion happens when they are added.
	 */
	public int m_vY;
	public int m_vZ;

	// acceleration
	protected int m_aX;
	/**
	 * Deceleration values subtracted from the velocity each step by updateXY and updateBallAI; for
	 * the ball, m_aZ acts as gravity on m_vZ.
	 */
	protected int m_aY;
	protected int m_aZ;

	// destination
	public int m_destX;
	/**
	 * Target of the current ball flight; setBallOutTo sets it, and updateBallDestXY,
	 * predictBallPos and updateBallAI may move it to a predicted landing or stopping point.
	 */
	public int m_destY;
	public int m_destZ;

	// remember to do this every time when draw is called
	public void nextFrame() {
		// Advances the animation by one display tick: m_frameDuration counts ticks on the current
		// frame and, once it reaches the duration held in bits 10-15 of the frame word, the next
		// frame is loaded. Nothing advances while Device.gameStatus is 2 and Device.menuStatus is
		// 3.
		if (Device.gameStatus == 2 && Device.menuStatus == 3)
			return;
		// next frame
		m_frameDuration++;
		// 判断当前帧是否已显示足够长时间(不够就返回,够了就播下一帧)
		if (m_frameDuration < (m_anim.m_actions[m_anim.m_actionOffset[m_actionIDNow] + m_frameIDNow] & 0xffff) >> 10)
			return;
		// reach the final frames
		m_frameIDNow++;
		// At the end of an action m_actionOver becomes true either way; a cycling action restarts
		// at frame 0, while a non-cycling one steps back to its last frame and stays there on
		// every later call.
		if (m_frameIDNow >= m_anim.m_framCountOfAction[m_actionIDNow]) {
			m_actionOver = true;
			// if this action is cycled, just go back to first frame, or lock at
			// the final frame(else)
			if (m_actionCycle == true)
				m_frameIDNow = 0;
			else
				--m_frameIDNow;
		}
		// The resolved frame index, not the frame's position within the action, is what draw
		// passes to Animation.draw.
		m_frameIndex = m_anim.m_actions[m_anim.m_actionOffset[m_actionIDNow] + m_frameIDNow] & 0x03ff;
		m_frameDuration = 0;
	}

	/**
	 * drawArrowForPlayer calls this every frame: passing true restarts the action from frame 0 on
	 * each call, while passing false keeps an already running action at its current frame and
	 * timing.
	 */
	protected void setAction(int actionID, boolean ifReset) {// 动作播放重置判断
		if (!ifReset && m_actionIDNow == actionID)// 播放同样的动作时不刷新
			return;
		m_actionIDNow = actionID;// 新动作外部赋值
		m_frameIDNow = 0;// 当前帧内部置零
		m_frameIndex = m_anim.m_actions[m_anim.m_actionOffset[m_actionIDNow]] & 0x03ff;// 读取新动作的帧值
		m_frameDuration = 0;// 置0当前帧持续播放时间
		m_actionOver = false;// 动作播放没有结束
	}

	/**
	 * Refreshes the screen position and m_inCamera for a view whose top-left corner is (viewX,
	 * viewY) and whose size the test takes as 352 by 416. LV_FG_AI actors are projected through
	 * Device.pos3DTo2D, which leaves its result in Device.s_pos2Dx and s_pos2Dy; other actors keep
	 * their stored screen position.
	 */
	public void toScreen(int viewX, int viewY) {
		if (m_level == LV_FG_AI) {
			Device.pos3DTo2D(m_posX, m_posY, m_posZ);
			m_screenX = Device.s_pos2Dx;
			m_screenY = Device.s_pos2Dy;

			// The ball is projected a second time at height 0 so its shadow stays on the pitch
			// while the sprite itself rises with m_posZ.
			if (m_animID == Actor.ID_BALL) {
				Device.pos3DTo2D(m_posX, m_posY, 0);
				s_ballShadowScreenX = Device.s_pos2Dx;
				s_ballShadowScreenY = Device.s_pos2Dy;
			}

		}
		// The actor counts as in camera when its active box overlaps the view rectangle. Example:
		// screenX 400 with box offsets -16 to 16 and viewX 0 gives a left edge of 384, which is
		// past 352, so the actor is out.
		m_inCamera = ((m_screenX + m_activeBox2) >= viewX) && ((m_screenX + m_activeBox0) <= viewX + 352)
				&& ((m_screenY + m_activeBox3) >= viewY) && ((m_screenY + m_activeBox1) <= viewY + 416);
	}

	// 绘制
	public void draw(Graphics g, int viewX, int viewY) {

		// Draws the sprite's current frame relative to the view and records the same call for
		// replay. For the real ball, the shadow is drawn first through s_arrow3 when the ball is
		// above the ground, and nothing at all is drawn while a goalkeeper holds it, while it is
		// held for a throw-in, or just after a kick-out.
		if (m_animID == ID_BALL) {
			// 球的阴影
			if (!s_drawingFakeBall)// 不是假球
			{
				if (s_ball_heldbygk || s_ball_heldWhenThrowin || CPlayer.isJustKickOut()) // 球正被GK拿着或即将扔掷界外球
				{
					return;
				}
				// The shadow switches from ARROW_SHADOW_BALL_GROUND to ARROW_SHADOW_BALL_AIR once
				// the ball reaches height 3840; passing false keeps its animation running across
				// frames while the choice stays the same.
				if (s_football.m_posZ > 0) {
					s_arrow3.setAction(s_football.m_posZ < 3840 ? ARROW_SHADOW_BALL_GROUND
							: ARROW_SHADOW_BALL_AIR, false);
					// s_arrow3 is placed at the ground point computed in toScreen; it is an arrow
					// actor, so its own draw call skips this shadow branch.
					s_arrow3.m_screenX = s_ballShadowScreenX;
					s_arrow3.m_screenY = s_ballShadowScreenY;
					s_arrow3.draw(g, viewX, viewY);
				}
			}
		}

		int tvX = m_screenX - viewX;
		int tvY = m_screenY - viewY;

		// tvanimID selects a variant passed to Animation.draw and saved for replay: with
		// Device.s_aiMode 2 players use their team ID, otherwise a per-player value read from
		// Device.s_playerData at team * 160 + number * 10 + 9, so team 1 player 3 reads index 199.
		int tvanimID = 0;
		if (m_animID == Actor.ID_PLAYER) {
			CPlayer cplayer = (CPlayer) this;
			if (Device.s_aiMode == 2) {
				tvanimID += cplayer.m_myTeam.m_ID;
			} else {
				tvanimID = Device.s_playerData[cplayer.m_myTeam.m_ID * 160 + cplayer.m_Number * 10 + 9];
			}
		} else if (m_animID == Actor.ID_GOALKEEPER) {
			CPlayer player = (CPlayer) this;
			// Goalkeepers always use variant 2, with bit 0x80 added except while the keeper holds
			// the ball or has just kicked it out.
			tvanimID = 2;
			if (!s_ball_heldbygk && !CPlayer.isJustKickOut()) // 球不是正被GK拿着
				tvanimID |= 0x80;
		}

		// The replay recorder receives exactly the arguments given to Animation.draw, so a
		// replayed frame repeats this draw.
		m_anim.draw(g, tvX, 0 + tvY, m_flipX, m_flipY, m_frameIndex, tvanimID);
		Device.saveReplayWhenDraw(m_anim.m_ID, tvX, 0 + tvY, m_flipX, m_flipY, m_frameIndex, tvanimID);
	}

	/**
	 * Positions this arrow actor for the given player, picks its action and draws it; it does
	 * nothing for a null player or one whose team m_type is not 0. A visible player gets the arrow
	 * 34 pixels above, or 10 below with a vertical flip when that would leave the view top; a
	 * player outside the view gets an edge marker instead. The action depends on focus, ball
	 * ownership and CTeam.s_assistPosState.
	 */
	public void drawArrowForPlayer(Graphics g, int viewX, int viewY, CPlayer cplayer) {
		if (cplayer == null || cplayer.m_myTeam.m_type != 0)
			return;
		// The visible branch also needs the player's anchor X inside the 352-wide view, so a
		// player whose box only overlaps the side of the view gets an edge marker instead.
		if (cplayer.m_inCamera
				&& (cplayer.m_screenX >= viewX)
				&& (cplayer.m_screenX <= viewX + 352))
		{
			// 箭头显示在球员头顶
			m_screenX = cplayer.m_screenX;
			m_screenY = cplayer.m_screenY - 34;
			m_flipX = false;
			m_flipY = false;
			if (m_screenY < viewY + 0)
			{
				m_screenY = cplayer.m_screenY + 10;// 超出屏幕顶部时显示在脚下
				m_flipY = true;
			}

			if (cplayer.m_isFocus) {
				// The focused ball carrier's arrow flashes while Device.s_moraleFullFlash is set:
				// nextFrame advances ARROW_FAKE by hand, and passing false keeps setAction from
				// restarting it every frame.
				if (cplayer == CPlayer.s_ballOwner || cplayer == CPlayer.s_ballFastOwner) {
					if (Device.s_moraleFullFlash) {
						nextFrame();
						setAction(Actor.ARROW_FAKE, false);
					} else
						setAction(Actor.ARROW_WITHBALL_DOWN, true);
				} else
					setAction(Actor.ARROW_RECEIVER_DOWN, true);
			} else {
				// For a non-focused player, a focused team-mate without the ball makes this a
				// poor-receiver arrow; otherwise s_assistPosState 1, 2 and 3 choose the good, poor
				// and black arrows and any other value the plain receiver arrow.
				if (CPlayer.s_focusPlayer != null
						&& CPlayer.s_focusPlayer != CPlayer.s_ballOwner
						&& CPlayer.s_focusPlayer != CPlayer.s_ballFastOwner) {
					setAction(ARROW_RECEIVER_POOR_DOWN, true);
				} else {
					switch (CTeam.s_assistPosState)
					{
					case 1:
						// Only the good-receiver arrow animates here: nextFrame runs only once
						// that action is already active, so the frame after a switch starts at
						// frame 0 with looping turned on.
						if (m_actionIDNow == ARROW_RECEIVER_GOOD_DOWN) {
							nextFrame();
						} else {
							m_actionCycle = true;
							setAction(ARROW_RECEIVER_GOOD_DOWN, false);
						}
						break;
					case 2:
						setAction(ARROW_RECEIVER_POOR_DOWN, true);
						break;
					case 3:
						setAction(ARROW_BLACK_DOWN, true);
						break;
					default:
						setAction(ARROW_RECEIVER_DOWN, true);
						break;
					}
				}
			}
		} else {
			// 球员在屏幕外，箭头显示在屏幕边缘，根据x和y轴距离选择
			int l = cplayer.m_screenX - viewX - 176;
			int h = cplayer.m_screenY - viewY - 208;
			if (Math.abs(h) >= Math.abs(l)) /* 上下边缘 */ {

				// Top or bottom edge: X follows the player but stays 4 pixels inside the view, and
				// the arrow flips to point up when the player is above the view.
				m_screenX = Device.limit(cplayer.m_screenX, viewX + 4, viewX + 352 - 4);
				m_flipX = false;
				if (h < 0) {
					m_screenY = viewY + 10;
					m_flipY = true;
				} else {
					m_screenY = viewY + 416 - 10;
					m_flipY = false;
				}
				if (cplayer.m_isFocus) {
					if (cplayer == CPlayer.s_ballOwner || cplayer == CPlayer.s_ballFastOwner) {
						setAction(ARROW_WITHBALL_DOWN, true);
					} else {
						setAction(ARROW_RECEIVER_DOWN, true);
					}
				} else {
					if (CPlayer.s_focusPlayer != null
							&& CPlayer.s_focusPlayer != CPlayer.s_ballOwner
							&& CPlayer.s_focusPlayer != CPlayer.s_ballFastOwner) {
						setAction(ARROW_RECEIVER_POOR_DOWN, true);
					} else {
						switch (CTeam.s_assistPosState)
						{
						case 1:
							// In this branch nextFrame runs on every call before setAction, which
							// keeps the good-receiver action when it is already active.
							nextFrame();
							setAction(ARROW_RECEIVER_GOOD_DOWN, false);
							break;
						case 2:
							setAction(ARROW_RECEIVER_POOR_DOWN, true);
							break;
						case 3:
							setAction(ARROW_BLACK_DOWN, true);
							break;
						default:
							setAction(ARROW_RECEIVER_DOWN, true);
							break;
						}
					}
				}
			} else /* 左右边缘 */
			{

				// Left or right edge: Y follows the player clamped 6 pixels inside the view, and
				// the RIGHT actions are used, flipped horizontally on the left edge.
				m_screenY = Device.limit(cplayer.m_screenY, viewY + 6, viewY + 416 - 6);
				m_flipY = false;
				if (l < 0) {
					m_screenX = viewX + 10;
					m_flipX = true;
				} else {
					m_screenX = viewX + 352 - 10;
					m_flipX = false;
				}
				if (cplayer.m_isFocus) {
					if (cplayer == CPlayer.s_ballOwner || cplayer == CPlayer.s_ballFastOwner) {
						setAction(ARROW_WITHBALL_RIGHT, true);
					} else {
						setAction(ARROW_RECEIVER_RIGHT, true);
					}
				} else {
					if (CPlayer.s_focusPlayer != null
							&& CPlayer.s_focusPlayer != CPlayer.s_ballOwner
							&& CPlayer.s_focusPlayer != CPlayer.s_ballFastOwner) {
						setAction(ARROW_RECEIVER_POOR_RIGHT, true);
					} else {
						switch (CTeam.s_assistPosState)
						{
						case 1:
							if (m_actionIDNow == ARROW_RECEIVER_GOOD_RIGHT) {
								nextFrame();
							} else {
								m_actionCycle = true;
								setAction(ARROW_RECEIVER_GOOD_RIGHT, false);
							}
							break;
						case 2:
							setAction(ARROW_RECEIVER_POOR_RIGHT, true);
							break;
						case 3:
							setAction(ARROW_BLACK_RIGHT, true);
							break;
						default:
							setAction(ARROW_RECEIVER_RIGHT, true);
							break;
						}
					}
				}
			}
		}

		m_inCamera = true;// 设置完画面位置后置设置镜头
		draw(g, viewX, viewY);
	}

	/**
	 * Moves the actor one frame after saving its previous position. The ball either adds its
	 * velocity (carried or waiting) or copies the next prediction entry, then is checked against
	 * the field bounds for goals and balls out and against its pass target. Every other actor is
	 * cast to CPlayer, so only players and goalkeepers may call this; a focused player is held
	 * back near the ball under CPU placement, and players stepping off the field are stopped on
	 * its edge.
	 */
	public void updatePos() {
		m_lastPosX = m_posX;
		m_lastPosY = m_posY;
		m_lastPosZ = m_posZ;

		if (m_animID == ID_BALL) {
			if (s_ball_state == Actor.BALL_STATE_CARRIED
					|| s_ball_state == Actor.BALL_STATE_WAIT/* 带球和等待状态 */) {
				m_posX += m_vX;
				m_posY += m_vY;
				m_posZ += m_vZ;
			} else {
				// Outside the carried and waiting states the position comes straight from
				// predictBallPos output; the index stops advancing at FUTURE_BALL_POS_FRAMES - 6 =
				// 94, so the ball stays on that entry until a new prediction resets the index to
				// 0.
				m_posX = s_futureBallPosX[s_ctrFutureBallFrame];// 取预测的位置
				m_posY = s_futureBallPosY[s_ctrFutureBallFrame];
				m_posZ = s_futureBallPosZ[s_ctrFutureBallFrame];
				if (s_ctrFutureBallFrame < Actor.FUTURE_BALL_POS_FRAMES - 6)
					s_ctrFutureBallFrame++;
			}

			if (m_posZ < 0)
				m_posZ = 0;

			// Bounds are checked only while CTeam.s_matchState is 0; the field in these checks
			// spans ±135168 on X and ±86016 on Y.
			if (CTeam.s_matchState == 0
					&& (m_posX > 135168 || m_posX < -135168
							|| m_posY > 86016 || m_posY < -86016)) {
				CPlayer m_player;
				// The restart goes against the current owner or, with no owner, the last owner, so
				// CPlayer.s_ballLastOwner has to be set whenever the ball can leave the field
				// unowned.
				if (CPlayer.s_ballOwner != null) /* 谁在控球 */
					m_player = CPlayer.s_ballOwner;
				else
					m_player = CPlayer.s_ballLastOwner;

				// 球在网内则计数增加，否则减少
				if (Math.abs(s_football.m_posX) > 135168 && Math.abs(s_football.m_posX) < 141824
						&& s_football.m_posY > -7680 && s_football.m_posY < 7680
						&& s_football.m_posZ < 10240) {
					s_ctrBallInOutNet++;
					if (s_ctrBallInOutNet < 0)
						s_ctrBallInOutNet = 0;
				} else {
					s_ctrBallInOutNet--;
					if (s_ctrBallInOutNet > 0)
						s_ctrBallInOutNet = 0;
				}

				if (s_ctrBallInOutNet >= 2) /* 进球 */{
					// A goal at positive X is credited to CTeam.s_leftTeamID and one at negative X
					// to the other team; setMatchState 1 receives the conceding team's ID, the
					// scorer gains 20 morale and the other side loses 30. With Device.s_whichHalf
					// 99 a positive-X goal only sets s_penaltySuccessful.
					if (m_posX > 0) {
						if (Device.s_whichHalf == 99) {
							CTeam.s_penaltySuccessful = true;
						} else {

							CTeam.setMatchState(1, 1 - CTeam.s_leftTeamID,
									0, 3840);
							CTeam.s_teams[CTeam.s_leftTeamID].m_goals++;
							Device.refreshScoreImg();
							Device.recordGoalInfo(CTeam.s_leftTeamID);
							CTeam.s_teams[CTeam.s_leftTeamID].addMorale(20);
							CTeam.s_teams[1 - CTeam.s_leftTeamID].deMorale(30);
						}
					}

					else {
						CTeam.setMatchState(1, CTeam.s_leftTeamID, 0,
								3840);
						CTeam.s_teams[1 - CTeam.s_leftTeamID].m_goals++;
						Device.refreshScoreImg();
						Device.recordGoalInfo(1 - CTeam.s_leftTeamID);
						CTeam.s_teams[1 - CTeam.s_leftTeamID].addMorale(20);
						CTeam.s_teams[CTeam.s_leftTeamID].deMorale(30);
					}
				}

				else if (Device.s_whichHalf != 99
						&& s_ctrBallInOutNet <= -2) {
					// Crossing the owner's own end line gives setMatchState 5 to the other team at
					// that end's corner on the ball's side, (±134400, ±85248); crossing the far
					// end line gives state 4 at (±121856, ±10240), flagging a replay for shot,
					// wild-shot or rebound balls within Y ±17408; crossing a side line gives state
					// 3 at the crossing X.
					if (m_player.m_myTeam.m_leftSide ? m_posX < -135168 : m_posX > 135168 /* 出己方底线 */) {
						CTeam.setMatchState(5, 1 - m_player.m_myTeam.m_ID,
								m_player.m_myTeam.m_leftSide ? -134400 : 134400,
								m_posY <= 0 ? -85248 : 85248);
						Device.pos3DTo2D(m_posX, m_posY, 0);
						Device.setSpecialCamera(false, Device.s_pos2Dx, Device.s_pos2Dy, 1, -1);
					} else if (m_player.m_myTeam.m_leftSide ? m_posX > 135168 : m_posX < -135168 /* 出对方底线 */) {
						if ((s_ball_state == Actor.BALL_STATE_SHOOT || s_ball_state == Actor.BALL_STATE_WILDSHOOT
								|| s_ball_state == Actor.BALL_STATE_REFLECT)
								&& s_football.m_posY > -17408 && s_football.m_posY < 17408)
						{
							Device.s_needReplay = true;
						}
						CTeam.setMatchState(4, 1 - m_player.m_myTeam.m_ID,
								m_player.m_myTeam.m_leftSide ? 121856 : -121856,
								s_football.m_posY > 0 ? 10240 : -10240);
					} else if (m_posY > 86016 || m_posY < -86016)/* 出边线 */
						CTeam.setMatchState(3, 1 - m_player.m_myTeam.m_ID,
								m_posX, m_posY <= 0 ? -87040 : 87552);
				}
			} else /* 球在界内 */
			{
				// Any frame back inside the bounds clears the counter, so only consecutive outside
				// frames count toward a goal or restart.
				s_ctrBallInOutNet = 0;
			}

			// A pass sets s_ballDestReached once the segment from the last to the current position
			// passes its target, and requests a new destination through s_ball_updatedest; the
			// flag test makes this fire at most once per pass.
			if (s_ball_state == Actor.BALL_STATE_PASS/* 传球 */
					&& s_ballDestReached == false
					&& Device.isPointBetweenTwoPoints(m_destX, m_destY, m_posX, m_posY, m_lastPosX, m_lastPosY)) {
				// 已经越过目标点
				s_ballDestReached = true;
				s_ball_updatedest = true;
			}

		} else {
			m_posX += m_vX;
			m_posY += m_vY;
			m_posZ += m_vZ;
			if (m_posZ < 0)
				m_posZ = 0;

			CPlayer cplayer = (CPlayer) this;
			// Under CPU placement a focused field player whose step ends within screen distance
			// 30720 of the ball is moved back to last frame's position, so it stays where it was
			// instead of closing on the ball.
			if (CTeam.s_placementByCPU // 位置由CPU安排
					&& m_animID == Actor.ID_PLAYER && cplayer.m_isFocus
					&& (Device.screenDistance(s_football.m_posX - m_posX, s_football.m_posY - m_posY) < 30720)/* 玩家与球距离过近 */)
			{
				m_posX = m_lastPosX;
				m_posY = m_lastPosY;
				m_posZ = m_lastPosZ;
			}

			// 不带球的球员刚走出场地时拉回边线并站住
			if ((CTeam.s_matchState == 0 || CTeam.s_period == 1) && !cplayer.m_withBall
					&& (m_posX > 135168 || m_posX < -135168 || m_posY > 86016 || m_posY < -86016)
					&& m_lastPosX <= 135168 && m_lastPosX >= -135168
					&& m_lastPosY <= 86016 && m_lastPosY >= -86016) {
				m_posX = Device.limit(m_posX, -135168, 135168);
				m_posY = Device.limit(m_posY, -86016, 86016);
				cplayer.doStand();
			}
		}
	}

	/**
	 * Tests whether the straight segment from the ball's current position to the prediction entry
	 * predictCount frames ahead passes within 1536 of the point. Carried and waiting balls have no
	 * prediction and return false. predictCount + s_ctrFutureBallFrame must stay below
	 * FUTURE_BALL_POS_FRAMES.
	 */
	public static boolean ballOverPointIn(int pointX, int pointY, int predictCount) {
		if (s_ball_state == Actor.BALL_STATE_CARRIED || s_ball_state == Actor.BALL_STATE_WAIT)
			return false;
		int index = predictCount + s_ctrFutureBallFrame;

		return Device.isLineSegmentCrossPoint(pointX, pointY, s_football.m_posX, s_football.m_posY,
				s_futureBallPosX[index], s_futureBallPosY[index],
				1536);
	}

	// 起始点在第predictCount中
	public static boolean ballOverPointOn(int pointX, int pointY, int predictCount) {
		// Like ballOverPointIn but tests only the single predicted step that ends predictCount
		// frames ahead, from entry index - 1 to index; for predictCount 0 that step starts at the
		// ball's current position. Example: playback index 10 and predictCount 3 test the step
		// from entry 12 to entry 13.
		if (s_ball_state == Actor.BALL_STATE_CARRIED || s_ball_state == Actor.BALL_STATE_WAIT)
			return false;
		if (predictCount == 0)

			return Device.isLineSegmentCrossPoint(pointX, pointY, s_football.m_posX, s_football.m_posY,
					s_futureBallPosX[s_ctrFutureBallFrame], s_futureBallPosY[s_ctrFutureBallFrame],
					1536);

		int index = predictCount + s_ctrFutureBallFrame;
		return Device.isLineSegmentCrossPoint(pointX, pointY,
				s_futureBallPosX[index - 1], s_futureBallPosY[index - 1],
				s_futureBallPosX[index], s_futureBallPosY[index],
				1536);
	}

	/**
	 * Tests a point against a quadrilateral given by two left corners (x0,y0), (x1,y1) and two
	 * right corners (x2,y2), (x3,y3): points outside X range x0 to x2 or Y range y0 to y3 are
	 * rejected, then a point beyond y1 is checked against edge x1 to x3 and one below y2 against
	 * edge x0 to x2 by the sign of a cross product. The products use plain int arithmetic, so
	 * inputs must stay small enough not to overflow.
	 */
	public static boolean ptInParallelogram(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int x, int y) {
		if (x < x0 || x > x2 || y < y0 || y > y3)
			return false;
		if (y > y1) {
			if ((x - x1) * (y3 - y1) < (y - y1) * (x3 - x1))
				return false;
		} else if (y < y2 && (x - x0) * (y2 - y0) > (y - y0) * (x2 - x0)) {
			return false;
		}
		return true;

	}

	/**
	 * Projects the ball to screen coordinates and tests them against a fixed quadrilateral in
	 * projected space with corners (2130,278), (2130,231), (2233,266) and (2233,311);
	 * isNetRenderedBeforeBall uses it only for a ball inside the right goal.
	 */
	static public boolean isBallInWindow() {
		Device.pos3DTo2D(s_football.m_posX, s_football.m_posY, s_football.m_posZ);
		int x = Device.s_pos2Dx;
		int y = Device.s_pos2Dy;
		return ptInParallelogram(2130, 278, 2130, 231, 2233, 266, 2233, 311, x, y);

	}

	/**
	 * True while the ball is past either end line (|X| above 135168) but short of |X| 139776,
	 * inside Y ±7680 and below height 10240; the net volume used for goals in updatePos reaches
	 * deeper, to |X| 141824.
	 */
	static public boolean isBallInCage() {
		return Math.abs(s_football.m_posX) > 135168 && Math.abs(s_football.m_posX) < 139776
				&& s_football.m_posY > -7680 && s_football.m_posY < 7680
				&& s_football.m_posZ < 10240;
	}

	/**
	 * For the right goal (X above 0) returns true when the ball is above height 10240, or inside
	 * the cage and inside the projected quadrilateral, or outside the cage at Y 7680 or more; for
	 * the left goal when the ball is past X -139776, above Y 7680 or above height 10240.
	 */
	static public boolean isNetRenderedBeforeBall() {
		if (s_football.m_posX > 0) {
			return s_football.m_posZ > 10240
					|| (isBallInCage() ? isBallInWindow() : s_football.m_posY >= 7680);
		} else {
			return s_football.m_posX < -139776 || s_football.m_posY > 7680
					|| s_football.m_posZ > 10240;
		}
	}

	// 预测球之后的轨迹，bending > 0 时把第一段轨迹弯成弧线
	public static void predictBallPos(int bending, int curveDir) {
		// Simulates the ball from its current state, filling s_futureBallPos* and the two
		// per-entry flag arrays for up to FUTURE_BALL_POS_FRAMES frames, then restores the fields
		// it moved and resets s_ctrFutureBallFrame to 0. The first pass stops at the first ground
		// contact or, for a bent shot, when the ball passes its target; that stretch may be
		// reshaped into an arc, and a second pass fills the remaining frames.
		int origX = s_football.m_posX;
		int origY = s_football.m_posY;
		int origZ = s_football.m_posZ;
		int origVX = s_football.m_vX;
		int origVY = s_football.m_vY;
		int origVZ = s_football.m_vZ;
		int origaX = s_football.m_aX;
		int origaY = s_football.m_aY;
		int origaZ = s_football.m_aZ;
		int footupdatedest = (s_ball_updatedest ? 1 : 0);
		int footballdestnosh = (s_ballDestReached ? 1 : 0);

		int iBall = -1;
		for (int i = 0; i < Actor.FUTURE_BALL_POS_FRAMES; ++i) {
			// The flags are cleared before each simulated step so each entry records only what
			// happened in that step; updateBallAI later ORs them back into the live flags.
			s_ball_updatedest = s_ballDestReached = false;
			s_football.updateBallSpeed();
			s_football.m_posX += s_football.m_vX;
			s_football.m_posY += s_football.m_vY;
			s_football.m_posZ += s_football.m_vZ;
			// Bending applies only to BALL_STATE_SHOOT: the first pass ends at the step where the
			// ball is at or above m_destZ and has reached m_destX in its direction of travel,
			// judged by which half of the field the kick started in.
			if ((bending > 0) && (s_ball_state == Actor.BALL_STATE_SHOOT)
					&& (s_football.m_posZ >= s_football.m_destZ)
					&& (origX > 0 ? (s_football.m_posX >= s_football.m_destX) : (s_football.m_posX <= s_football.m_destX))) {
				//ready to set parabola
				iBall = i;
				s_futureBallPosX[i] = s_football.m_posX;
				s_futureBallPosY[i] = s_football.m_posY;
				s_futureBallPosZ[i] = s_football.m_posZ;
				s_futureBallDestReached[i] = s_ballDestReached;
				s_futureBallUpdateDest[i] = s_ball_updatedest;
				break;
			}
			// Ground contact ends the first pass; for cross and long-pass balls this first landing
			// point replaces the destination.
			if (s_football.m_posZ < 0) {
				s_football.m_posZ = 0;
				iBall = i;
				s_futureBallPosX[i] = s_football.m_posX;
				s_futureBallPosY[i] = s_football.m_posY;
				s_futureBallPosZ[i] = s_football.m_posZ;
				s_futureBallDestReached[i] = s_ballDestReached;
				s_futureBallUpdateDest[i] = s_ball_updatedest;
				if (s_ball_state == Actor.BALL_STATE_CROSS /* 如果是低平球，则修改球的终点*/
						|| s_ball_state == Actor.BALL_STATE_LONGPASS /* 如果是长传球，则修改球的终点*/) {
					s_football.m_destX = s_football.m_posX;
					s_football.m_destY = s_football.m_posY;
				}
				break;
			} else {
				s_futureBallPosX[i] = s_football.m_posX;
				s_futureBallPosY[i] = s_football.m_posY;
				s_futureBallPosZ[i] = s_football.m_posZ;
				s_futureBallDestReached[i] = s_ballDestReached;
				s_futureBallUpdateDest[i] = s_ball_updatedest;
				continue;
			}
		}

		// curveDir 0 asks for a default side: shots curve by where Device.s_shootCursor sits
		// relative to SHOOT_RADAR_X + 33, other balls by the quadrant they start in, turning the
		// other way inside the corner zones beyond |X| 131328 and |Y| 82176.
		if ((bending > 0) && (iBall != -1)) {
			//default curve dir
			if (curveDir == 0) {

				if (s_ball_state == BALL_STATE_SHOOT) {
					if (Device.s_shootCursor > Device.SHOOT_RADAR_X + 33) {
						curveDir = 1;
					} else {
						curveDir = -1;
					}
				} else {
					if (origX > 0) {
						if (origY > 0) {
							//top right
							if (origX > 131328 && origY > 82176) {
								curveDir = -1;
							} else {
								curveDir = 1;
							}
						} else {
							//bottom right
							if (origX > 131328 && origY < -82176) {
								curveDir = 1;
							} else {
								curveDir = -1;
							}
						}
					} else {
						if (origY > 0) {
							//top left
							if (origX < -131328 && origY > 82176) {
								curveDir = 1;
							} else {
								curveDir = -1;
							}
						} else {
							//bottom left
							if (origX < -131328 && origY < -82176) {
								curveDir = -1;
							} else {
								curveDir = 1;
							}
						}
					}
				}
			}
			// length of the straight path along the shot direction
			int parabolaParam = Math.abs(((s_futureBallPosX[iBall] - origX) * s_ball_axratio >> 8)
					+ ((s_futureBallPosY[iBall] - origY) * s_ball_ayratio >> 8));
			// The arc is a circle of radius maxBend through both ends of a chord of length
			// parabolaParam, so bending is the radius as a percentage of the chord; centerX_along
			// is the centre's offset along the chord and centerY_vertical comes from radius
			// squared minus half the chord squared, which is non-negative only for bending of 50
			// or more. Example: chord 25600 and bending 60 give maxBend 15360, centerX_along 2560
			// and radicand (15360² - 12800²) / 256 = 281600.
			int maxBend = bending * parabolaParam / 100;
			int centerX_along = maxBend - parabolaParam / 2;
			int centerY_vertical = Device.squareRoot((maxBend >> 8) * maxBend -
					(parabolaParam >> 8) * parabolaParam / 4);

			// Each buffered point up to iBall is projected onto the shot line, lifted onto the arc
			// and rotated back with the direction ratios; curveDir, 1 or -1, mirrors Y before and
			// after and so picks the side of the bend. At zero distance along the line the offset
			// is zero, so the arc passes through the kick point.
			for (int i = 0; i <= iBall; ++i) {
				int origBallX = s_futureBallPosX[i];
				int origBallY = s_futureBallPosY[i];

				// distance along the shot line, relative to the arc centre
				int objX = ((origBallX - origX) * s_ball_axratio >> 8) + ((origBallY - origY) * s_ball_ayratio >> 8) + centerX_along;
				// offset of the arc at that distance
				int objY = Device.squareRoot(2 * (objX >> 8) * maxBend - (objX >> 8) * objX);
				// x' = x cos a - y sin a , y' = x sin a + y cos a
				int newX = ((objX - centerX_along) * s_ball_axratio >> 8)
						- ((objY - centerY_vertical) * (curveDir * s_ball_ayratio) >> 8) + origX;
				int newY = ((objX - centerX_along) * (curveDir * s_ball_ayratio) >> 8)
						+ ((objY - centerY_vertical) * s_ball_axratio >> 8) + curveDir * origY;
				s_futureBallPosX[i] = newX;
				s_futureBallPosY[i] = curveDir * newY;
			}

			// continue along the direction of the end of the arc
			if (iBall > 0) {
				int deltaX = s_futureBallPosX[iBall] - s_futureBallPosX[iBall - 1];
				int deltaY = s_futureBallPosY[iBall] - s_futureBallPosY[iBall - 1];

				int distance = Device.fastDistance(deltaX, deltaY);
				s_ball_axratio = (deltaX << 8) / distance;
				s_ball_ayratio = (deltaY << 8) / distance;
				adjustAccelaration(1 << 8, s_ball_axratio, s_ball_ayratio);
				distance = Device.fastDistance(s_football.m_vX, s_football.m_vY);
				s_football.m_vX = s_ball_axratio * distance >> 8;
				s_football.m_vY = s_ball_ayratio * distance >> 8;
			}
			else{
				s_ball_axratio = 0;
				s_ball_ayratio = 0;
				s_football.m_vX = 0;
				s_football.m_vY = 0;
			}
		}

		// The second pass continues from the simulated state at iBall; when the first pass ran
		// through every frame without landing, iBall stays -1 and nothing more is filled.
		if (iBall != -1) {
			for (int i = iBall + 1; i < FUTURE_BALL_POS_FRAMES; ++i) {
				// A pass that setBallOutTo flagged as range-limited takes its stopping point as
				// destination once its speed falls to V_BALL_MIN, and the flag is cleared so this
				// happens once.
				if (s_ball_state == BALL_STATE_PASS
						&& s_outBallFlag
						&& Device.fastDistance(s_football.m_vX, s_football.m_vY) <= Actor.V_BALL_MIN)
				{
					s_football.m_destX = s_football.m_posX;
					s_football.m_destY = s_football.m_posY;
					s_outBallFlag = false;
				}

				// Once the ball has stopped, the last computed position is repeated for up to 5
				// entries and any later entries keep their earlier contents.
				if (s_football.m_vX == 0 && s_football.m_vY == 0 && s_football.m_vZ == 0) {
					// 球已停下，再保持几帧不动
					int endAt = i;
					while (i < endAt + 5 && i < FUTURE_BALL_POS_FRAMES) {
						s_futureBallPosX[i] = s_futureBallPosX[endAt - 1];
						s_futureBallPosY[i] = s_futureBallPosY[endAt - 1];
						s_futureBallPosZ[i] = s_futureBallPosZ[endAt - 1];
						s_futureBallDestReached[i] = s_ballDestReached;
						s_futureBallUpdateDest[i] = s_ball_updatedest;
						++i;
					}
					break;
				}
				s_ballDestReached = s_ball_updatedest = false;
				s_football.updateBallSpeed();
				s_football.m_posX += s_football.m_vX;
				s_football.m_posY += s_football.m_vY;
				s_football.m_posZ += s_football.m_vZ;
				if (s_football.m_posZ < 0)
					s_football.m_posZ = 0;
				s_futureBallPosX[i] = s_football.m_posX;
				s_futureBallPosY[i] = s_football.m_posY;
				s_futureBallPosZ[i] = s_football.m_posZ;
				s_futureBallDestReached[i] = s_ballDestReached;
				s_futureBallUpdateDest[i] = s_ball_updatedest;
			}

		}
		// Position, velocity, acceleration and the two flags are restored; destination changes,
		// s_outBallFlag and any bend-adjusted direction ratios and decelerations stay as the
		// simulation left them.
		s_football.m_posX = origX;
		s_football.m_posY = origY;
		s_football.m_posZ = origZ;
		s_football.m_vX = origVX;
		s_football.m_vY = origVY;
		s_football.m_vZ = origVZ;
		s_football.m_aX = origaX;
		s_football.m_aY = origaY;
		s_football.m_aZ = origaZ;
		s_ball_updatedest = footupdatedest != 0;
		s_ballDestReached = footballdestnosh != 0;
		// Playback restarts at entry 0, which holds the position one step after the state just
		// simulated.
		s_ctrFutureBallFrame = 0;
	}

	/**
	 * Inclusive rectangle test with the argument order x, y, minX, maxX, maxY, minY;
	 * faceCollideBall passes the plane's A range low to high, then its B range high to low.
	 */
	public static boolean pointInRect(int x, int y, int minX, int maxX, int maxY, int minY) {
		return x >= minX && x <= maxX && y <= maxY && y >= minY;
	}

	// 检测球在下一步是否穿过给定平面上的矩形，穿过则把球放在平面旁边
	public boolean faceCollideBall(int plane, int planePos, int minA, int maxA, int maxB, int minB) {
		// Maps the plane to local axes: A and B span the plane and C is its normal (XY: C = Z, XZ:
		// C = Y, YZ: C = X), with the next position kept at or above the ground. A hit needs C to
		// go from strictly one side of planePos to on or past it during this step, and the
		// interpolated crossing point to fall inside the rectangle; the ball is then placed one
		// unit from the crossing on its current side and true is returned. Velocity is not changed
		// here.
		int fromA;
		int fromB;
		int fromC;
		int toA;
		int toB;
		int toC;
		if (plane == REFLECT_PLANE_XY) {
			fromA = this.m_posX;
			fromB = this.m_posY;
			fromC = this.m_posZ;
			toA = this.m_posX + m_vX;
			toB = this.m_posY + m_vY;
			toC = this.m_posZ + m_vZ;
			if (toC < 0)
				toC = 0;
		} else if (plane == REFLECT_PLANE_XZ) {
			fromA = this.m_posX;
			fromB = this.m_posZ;
			fromC = this.m_posY;
			toA = this.m_posX + m_vX;
			toB = this.m_posZ + m_vZ;
			toC = this.m_posY + m_vY;
			if (toB < 0)
				toB = 0;
		} else {
			fromA = this.m_posY;
			fromB = this.m_posZ;
			fromC = this.m_posX;
			toA = this.m_posY + m_vY;
			toB = this.m_posZ + m_vZ;
			toC = this.m_posX + m_vX;
			if (toB < 0)
				toB = 0;
		}
		if (fromC < planePos && toC >= planePos || fromC > planePos && toC <= planePos) {
			// 与平面的交点
			int hitA = ((fromA >> 8) * (toC - planePos) + (toA >> 8) * (planePos - fromC)) / (toC - fromC) << 8;
			int hitB = ((fromB >> 8) * (toC - planePos) + (toB >> 8) * (planePos - fromC)) / (toC - fromC) << 8;
			if (pointInRect(hitA, hitB, minA, maxA, maxB, minB)) {
				// Keeping the ball one unit on the side it came from lets the reflected velocity
				// that the caller sets carry it away from the face.
				if (plane == REFLECT_PLANE_XY) {
					if (this.m_posX < hitA)
						this.m_posX = hitA - 1;
					else
						this.m_posX = hitA + 1;
					if (this.m_posY < hitB)
						this.m_posY = hitB - 1;
					else
						this.m_posY = hitB + 1;
					if (this.m_posZ < planePos)
						this.m_posZ = planePos - 1;
					else
						this.m_posZ = planePos + 1;
				} else if (plane == REFLECT_PLANE_XZ) {
					if (this.m_posX < hitA)
						this.m_posX = hitA - 1;
					else
						this.m_posX = hitA + 1;
					if (this.m_posZ < hitB)
						this.m_posZ = hitB - 1;
					else
						this.m_posZ = hitB + 1;
					if (this.m_posY < planePos)
						s_football.m_posY = planePos - 1;
					else
						s_football.m_posY = planePos + 1;
				} else {
					if (this.m_posY < hitA)
						this.m_posY = hitA - 1;
					else
						this.m_posY = hitA + 1;
					if (this.m_posZ < hitB)
						this.m_posZ = hitB - 1;
					else
						this.m_posZ = hitB + 1;
					if (this.m_posX < planePos)
						s_football.m_posX = planePos - 1;
					else
						s_football.m_posX = planePos + 1;
				}
				return true;
			}
			return false;
		}
		return false;
	}

	// 球与球门（网、横梁、门柱）的碰撞，左侧球门镜像到右侧处理
	private void collideCage() {
		// Handles contact with either goal by mirroring a ball at negative X onto the right goal
		// (position, X velocity, X ratio and the current prediction entry) and mirroring back at
		// the end, so one set of right-goal faces serves both. The loop keeps testing faces after
		// each reflection until a step hits nothing; any hit rebuilds the prediction unbent and
		// plays that goal's net animation.
		boolean mirrored = m_posX < 0;
		if (mirrored) {
			m_vX = -m_vX;
			m_posX = -m_posX;
			s_ball_axratio = -s_ball_axratio;
			s_futureBallPosX[s_ctrFutureBallFrame] = -s_futureBallPosX[s_ctrFutureBallFrame];
		}
		boolean collided = false;
		int backX = 139776;
		// netTag latches once the ball crosses the goal mouth at X 135168 within Y ±7680 below
		// height 10240; from then on the back net is tested at X 139776, and before it at 141824.
		if (!netTag) {
			if (faceCollideBall(REFLECT_PLANE_YZ, 135168, -7680, 7680, 10240, 0)) {
				netTag = true;
				backX = 139776;
			} else {
				backX = 141824;
			}
		}
		// Faces are checked only near the goal: X past 123136 while the ball is beyond the end
		// line or still moving outward.
		while (m_posX > 123136 && (m_posX >= 135168 || m_vX >= 0)) {
			// 侧网
			if (faceCollideBall(REFLECT_PLANE_XZ, -7680, 135680, backX, 10240, 0)) {
				setBallReflect(REFLECT_PLANE_XZ, -30, SOFTNESS_NET);
				collided = true;
				continue;
			}
			if (faceCollideBall(REFLECT_PLANE_XZ, 7680, 135680, backX, 10240, 0)) {
				setBallReflect(REFLECT_PLANE_XZ, 30, SOFTNESS_NET);
				collided = true;
				continue;
			}
			// 顶网
			if (faceCollideBall(REFLECT_PLANE_XY, 10240, 135680, backX, 7680, -7680)) {
				// A ball hitting the roof at height 10240 while rising is reflected softly and
				// tested again; one coming down onto it keeps 160/256 of its speed and ends the
				// loop.
				if (m_vZ > 0) {
					setBallReflect(REFLECT_PLANE_XY, 40, SOFTNESS_NET);
					collided = true;
					continue;
				}
				setBallReflect(REFLECT_PLANE_XY, 40, 160);
				collided = true;
			} else {
				// 后网
				if (faceCollideBall(REFLECT_PLANE_YZ, backX, -7680, 7680, 10240, 0)) {
					setBallReflect(REFLECT_PLANE_YZ, backX, SOFTNESS_NET);
					collided = true;
					continue;
				}
				// 横梁
				if (m_vX > 0 && faceCollideBall(REFLECT_PLANE_YZ, 135168, -7680, 7680, 10752, 9728)) {
					setBallReflect(REFLECT_PLANE_YZ, 528, SOFTNESS_BAR);
					collided = true;
					int speed = Device.fastDistance(m_vX, m_vZ);
					if (Device.random(0, 1) == 0)
						m_vX = Device.random(m_vX, m_vX >> 1);
					else
						m_vX = Device.random(-m_vX, m_vX >> 1);
					m_vZ = speed - Math.abs(m_vX);
					if (Device.random(0, 1) == 0)
						m_vZ = -m_vZ;
					CPlayer.parseVector(256, s_football.m_vX, s_football.m_vY);
					s_ball_axratio = CPlayer.s_vectorX;
					s_ball_ayratio = CPlayer.s_vectorY;
					if (m_vX > 0 && m_posX + s_football.m_vX >> 8 <= 528)
						m_posX = 135424;
					Device.playSound(0);
					continue;
				}
				// 门柱
				if (m_vX > 0 && (faceCollideBall(REFLECT_PLANE_YZ, 135168, -8192, -7168, 10240, 0)
						|| faceCollideBall(REFLECT_PLANE_YZ, 135168, 7168, 8192, 10240, 0))) {
					setBallReflect(REFLECT_PLANE_YZ, 528, SOFTNESS_POST);
					collided = true;
					int speed = Device.fastDistance(m_vX, m_vY);
					if (Device.random(0, 1) == 0)
						m_vX = Device.random(m_vX, m_vX >> 1);
					else
						m_vX = Device.random(-m_vX, m_vX >> 1);
					m_vY = speed - Math.abs(m_vX);
					if (Device.random(0, 1) == 0)
						m_vY = -m_vY;
					CPlayer.parseVector(256, s_football.m_vX, s_football.m_vY);
					s_ball_axratio = CPlayer.s_vectorX;
					s_ball_ayratio = CPlayer.s_vectorY;
					if (m_vX > 0 && m_posX + s_football.m_vX >> 8 <= 528)
						m_posX = 135424;
					Device.playSound(0);
					continue;
				}
			}
			break;
		}
		if (mirrored) {
			m_vX = -m_vX;
			m_posX = -m_posX;
			s_ball_axratio = -s_ball_axratio;
			s_futureBallPosX[s_ctrFutureBallFrame] = -s_futureBallPosX[s_ctrFutureBallFrame];
		}
		// The prediction is rebuilt after the mirror is undone, so it starts from the ball's real
		// position.
		if (collided)
			predictBallPos(-1, 0);
		if (collided) {
			if (m_posX < 0)
				s_cage2.setAction(GOALL_LEFT_IN, true);
			else
				s_cage1.setAction(GOALL_RIGHT_IN, true);
		}
	}

	// 球与球场四周墙壁的碰撞
	void collideStadiumWall() {
		// Checks four walls around the pitch, each only while the ball moves toward it and lies
		// past a threshold on that axis (±86016 for the side walls, 135168 and -86016 for the end
		// walls). The first wall hit reflects the ball with SOFTNESS_POST, predicts again without
		// bending and ends the check. The walls stand at Y 99328 and -100608 and at X 153600 and
		// -157952, each 7680 high.
		if (m_vY > 0 && m_posY > 86016 && faceCollideBall(REFLECT_PLANE_XZ, 99328, -157952, 145408, 7680, 0)) {
			setBallReflect(REFLECT_PLANE_XZ, 388, SOFTNESS_POST);
			predictBallPos(-1, 0);
			return;
		}
		if (m_vY < 0 && m_posY < -86016 && faceCollideBall(REFLECT_PLANE_XZ, -100608, -127488, 153856, 7680, 0)) {
			setBallReflect(REFLECT_PLANE_XZ, -393, SOFTNESS_POST);
			predictBallPos(-1, 0);
			return;
		}
		if (m_vX > 0 && m_posX > 135168 && faceCollideBall(REFLECT_PLANE_YZ, 153600, -100608, 91648, 7680, 0)) {
			setBallReflect(REFLECT_PLANE_YZ, 600, SOFTNESS_POST);
			predictBallPos(-1, 0);
			return;
		}
		if (m_vX < 0 && m_posX < -86016 && faceCollideBall(REFLECT_PLANE_YZ, -157952, -72448, 99328, 7680, 0)) {
			setBallReflect(REFLECT_PLANE_YZ, -617, SOFTNESS_POST);
			predictBallPos(-1, 0);
			return;
		}
	}

	/**
	 * Runs goal collisions before wall collisions; each may reflect the ball and rebuild the
	 * prediction buffer in the same frame.
	 */
	private void testBallCollision() {
		collideCage();
		collideStadiumWall();
	}

	/**
	 * Chooses this step's deceleration: a ball at or below V_BALL_MIN that is not a long ball
	 * still flying toward its target, and not stopping, uses the small A_BALL_MIN_XY values so it
	 * rolls to rest; otherwise the ground or air value by height, cut to 60% for a flagged shot
	 * past its target X. The result is split along the direction ratios and floored by limita.
	 * Example: ratio 181 and deceleration 160 give 181 * 160 >> 8 = 113.
	 */
	private void limitaXY() {
		int accel;
		if (Device.fastDistance(m_vX, m_vY) <= V_BALL_MIN
				&& (s_ball_state != BALL_STATE_LONGPASS && s_ball_state != BALL_STATE_CROSS || s_ballDestReached)
				&& s_ball_state != BALL_STATE_STOP) {
			accel = s_ball_state == BALL_STATE_TRAP ? A_BALL_MIN_XY_TRAP : A_BALL_MIN_XY;
		} else {
			accel = m_posZ <= 0 ? s_ball_aground : s_ball_aair;
			if ((s_ball_state == BALL_STATE_SHOOT || s_ball_state == BALL_STATE_WILDSHOOT) && s_outBallFlag
					&& Math.abs(m_posX) > Math.abs(m_destX))
				accel = accel * 6 / 10;
		}
		m_aX = limita(s_ball_axratio * accel >> 8);
		m_aY = limita(s_ball_ayratio * accel >> 8);
	}

	/**
	 * Raises any deceleration component smaller in size than A_BALL_MIN, or A_BALL_MIN_TRAP for
	 * traps, to that minimum with its sign, 0 counting as positive; passes, long passes and
	 * crosses skip this floor until their target is reached. Example: 10 becomes 16 and -5 becomes
	 * -16.
	 */
	private static int limita(int accel) {
		if (s_ballDestReached || s_ball_state != BALL_STATE_LONGPASS && s_ball_state != BALL_STATE_CROSS
				&& s_ball_state != BALL_STATE_PASS) {
			if (s_ball_state == BALL_STATE_TRAP) {
				if (accel >= 0 && accel < A_BALL_MIN_TRAP)
					return A_BALL_MIN_TRAP;
				if (accel < 0 && accel > -A_BALL_MIN_TRAP)
					return -A_BALL_MIN_TRAP;
			} else {
				if (accel >= 0 && accel < A_BALL_MIN)
					return A_BALL_MIN;
				if (accel < 0 && accel > -A_BALL_MIN)
					return -A_BALL_MIN;
			}
		}
		return accel;
	}

	/**
	 * Applies the deceleration without letting the velocity reverse: when it would reach or cross
	 * zero relative to the direction ratio's sign, it is set to 0. Example: positive ratio, vX 100
	 * and aX 113 give vX 0 instead of -13.
	 */
	private void updateXY() {
		if (s_ball_axratio >= 0 && m_vX <= m_aX || s_ball_axratio <= 0 && m_vX >= m_aX)
			m_vX = 0;
		else
			m_vX -= m_aX;
		if (s_ball_ayratio >= 0 && m_vY <= m_aY || s_ball_ayratio <= 0 && m_vY >= m_aY)
			m_vY = 0;
		else
			m_vY -= m_aY;
	}

	/**
	 * Recomputes m_destX and m_destY. A non-pass ball in the air is stepped forward from a copy of
	 * its state until its height reaches 0, and that landing point becomes the destination, so
	 * m_aZ must be positive for the loop to end. Other balls take the prediction entry four frames
	 * ahead, at most index 94 + 4 = 98. Position and velocity are restored, while m_aX and m_aY
	 * keep the last simulated values.
	 */
	private void updateBallDestXY() {
		if (s_ball_state != BALL_STATE_PASS && (m_posZ > 0 || m_vZ != 0)) {
			int origX = m_posX;
			int origY = m_posY;
			int origZ = m_posZ;
			int origVX = m_vX;
			int origVY = m_vY;
			int origVZ = m_vZ;
			m_posX += m_vX;
			m_posY += m_vY;
			m_posZ += m_vZ;
			m_aX = s_ball_axratio * s_ball_aair >> 8;
			m_aY = s_ball_ayratio * s_ball_aair >> 8;
			// 模拟到球落地
			while (m_posZ > 0) {
				m_vZ -= m_aZ;
				limitaXY();
				updateXY();
				m_posX += m_vX;
				m_posY += m_vY;
				m_posZ += m_vZ;
			}
			m_destX = m_posX;
			m_destY = m_posY;
			m_posX = origX;
			m_posY = origY;
			m_posZ = origZ;
			m_vX = origVX;
			m_vY = origVY;
			m_vZ = origVZ;
		} else {
			m_destX = s_futureBallPosX[s_ctrFutureBallFrame + ORI_FUTURE_BALL_POS_PREDICT_FRAMES - 1];
			m_destY = s_futureBallPosY[s_ctrFutureBallFrame + ORI_FUTURE_BALL_POS_PREDICT_FRAMES - 1];
		}
		s_ball_updatedest = false;
	}

	/**
	 * Advances the ball's velocity by one step, both live and during prediction. A falling ball at
	 * or below the ground stops vertically if slow (vZ at least V_BALL_REJUMP) or bounces at half
	 * its downward speed; outside pass and stop states a bounce also pushes it forward by an
	 * eighth of the new vZ and marks the target reached. Example: vZ -2048 becomes 1024, boost
	 * 128, which adds 128 to vX at X ratio 256.
	 */
	private void updateBallSpeed() {
		if (m_vZ < 0 && m_posZ <= 0) {
			if (m_vZ >= V_BALL_REJUMP) {
				m_posZ = 0;
				m_vZ = 0;
				if (s_ball_state != BALL_STATE_PASS && s_ball_state != BALL_STATE_STOP)
					s_ball_updatedest = true;
			} else {
				// 落地弹起
				m_vZ = -(m_vZ >> 1);
				if (s_ball_state != BALL_STATE_PASS && s_ball_state != BALL_STATE_STOP) {
					int boost = m_vZ >> 3;
					m_vX += s_ball_axratio * boost >> 8;
					m_vY += s_ball_ayratio * boost >> 8;
					s_ballDestReached = true;
					s_ball_updatedest = true;
				}
			}
		} else if (m_posZ != 0 || m_vZ != 0) {
			if (s_ball_state == BALL_STATE_WILDSHOOT && s_outBallFlag && m_vZ < 0
					&& Math.abs(m_posX) > Math.abs(m_destX))
				m_vZ -= m_aZ * 6 / 10;
			else
				m_vZ -= m_aZ;
		}
		limitaXY();
		updateXY();
	}

	/**
	 * Runs the ball's per-frame logic by state. Flight states follow the prediction buffer by
	 * setting velocity to the step toward the current entry, then test collisions, refresh the
	 * destination when asked and switch to BALL_STATE_WAIT once all velocity is zero. A carried
	 * ball decelerates on its own and also switches to waiting when it stops. Last, s_shadowTrack
	 * is refilled for the motion trail.
	 */
	public void updateBallAI() {
		boolean followPrediction = false;
		switch (s_ball_state) {
		case BALL_STATE_PASS:
			// After a pass reaches its target the counter runs; when it hits 5 with no update
			// pending, the destination is compared with the predicted point four frames ahead, a
			// gap over 1536 requests a new destination, and the counter restarts.
			if (s_ballDestReached) {
				s_ball_updatectr++;
				if (!s_ball_updatedest && s_ball_updatectr == 5) {
					if (Device.fastDistance(m_destX - s_futureBallPosX[s_ctrFutureBallFrame + ORI_FUTURE_BALL_POS_PREDICT_FRAMES - 1],
							m_destY - s_futureBallPosY[s_ctrFutureBallFrame + ORI_FUTURE_BALL_POS_PREDICT_FRAMES - 1]) > 1536)
						s_ball_updatedest = true;
					s_ball_updatectr = 0;
				}
			}
			followPrediction = true;
			break;
		case BALL_STATE_LONGPASS:
		case BALL_STATE_SHOOT:
		case BALL_STATE_REFLECT:
		case BALL_STATE_TRAP:
		case BALL_STATE_STOP:
		case BALL_STATE_WILDSHOOT:
		case BALL_STATE_CROSS:
			followPrediction = true;
			break;
		case BALL_STATE_WAIT:
			m_destX = m_posX;
			m_destY = m_posY;
			break;
		case BALL_STATE_CARRIED:
			// The product test keeps velocity and deceleration of the same sign: if subtracting
			// would flip the sign, the component becomes 0.
			if ((m_vX - m_aX) * m_aX >= 0)
				m_vX -= m_aX;
			else
				m_vX = 0;
			if ((m_vY - m_aY) * m_aY >= 0)
				m_vY -= m_aY;
			else
				m_vY = 0;
			if (m_posZ > 0)
				m_vZ -= m_aZ;
			else
				m_vZ = 0;
			if (m_vX == 0 && m_vY == 0 && m_vZ == 0) {
				m_posZ = 0;
				s_ball_state = BALL_STATE_WAIT;
			}
			break;
		default:
			break;
		}
		if (followPrediction) {
			// While CPlayer.s_GKPickingUpBall is set, velocity is left as it is instead of being
			// taken from the buffer, and the buffered flags are not merged.
			if (!CPlayer.s_GKPickingUpBall) {
				m_vX = s_futureBallPosX[s_ctrFutureBallFrame] - m_posX;
				m_vY = s_futureBallPosY[s_ctrFutureBallFrame] - m_posY;
				m_vZ = s_futureBallPosZ[s_ctrFutureBallFrame] - m_posZ;
				s_ballDestReached |= s_futureBallDestReached[s_ctrFutureBallFrame];
				s_ball_updatedest |= s_futureBallUpdateDest[s_ctrFutureBallFrame];
			}
			testBallCollision();
			if (s_ball_updatedest)
				updateBallDestXY();
			if (m_vX == 0 && m_vY == 0 && m_vZ == 0) {
				m_posZ = 0;
				s_ball_state = BALL_STATE_WAIT;
			}
		}
		if (m_vX == 0 && m_vY == 0 && m_vZ == 0) {
			s_drawShadowTrack = false;
		} else {
			// 球的拖影
			s_drawShadowTrack = true;
			// Trail points sit between the last and current positions at spacing delta / (steps +
			// 1); steps doubles for shots and triples for wild shots, packing the four points
			// closer. Example: a 1000-unit step with steps 4 gives spacing 200, a shot with steps
			// 8 gives 111.
			int steps = SHADOW_TRACK_LEN;
			if (s_ball_state == BALL_STATE_SHOOT)
				steps = SHADOW_TRACK_LEN * 2;
			if (s_ball_state == BALL_STATE_WILDSHOOT)
				steps = SHADOW_TRACK_LEN * 3;
			for (int i = 0; i < SHADOW_TRACK_LEN; i++) {
				// Each trail point takes SHADOW_POS_COUNT entries, X then Y then Z.
				s_shadowTrack[i * SHADOW_POS_COUNT + 0] = m_posX - (m_posX - m_lastPosX) / (steps + 1) * (i + 1);
				s_shadowTrack[i * SHADOW_POS_COUNT + 1] = m_posY - (m_posY - m_lastPosY) / (steps + 1) * (i + 1);
				s_shadowTrack[i * SHADOW_POS_COUNT + 2] = m_posZ - (m_posZ - m_lastPosZ) / (steps + 1) * (i + 1);
			}
		}
	}

	/**
	 * Puts the ball at rest on the ground in BALL_STATE_WAIT; the prediction buffer and playback
	 * index are left as they are, since a waiting ball does not read them.
	 */
	public static void putBallOnGround(int posX, int posY) {
		s_football.m_posX = posX;
		s_football.m_posY = posY;
		s_football.m_posZ = 0;
		s_football.m_vX = 0;
		s_football.m_vY = 0;
		s_football.m_vZ = 0;
		s_ball_state = BALL_STATE_WAIT;
	}

	/**
	 * Attaches the ball to a dribbling player. While a turn started by setBallTurnTo is still
	 * running, it only retargets that turn to a point 1536 ahead of the player's facing plus one
	 * player step, over the ticks left. Otherwise the ball copies the player's velocity, gets a
	 * non-positive vZ, loses its XY deceleration and, in match state 0, is snapped 1536 ahead in
	 * the facing direction.
	 */
	protected static void setBallCarried(CPlayer player) {
		if (Device.s_tickCounter < s_turnEndsTick) {
			int ticksLeft = (int) (s_turnEndsTick - Device.s_tickCounter);
			CPlayer.parseVector(1536, player.m_currDir);
			setBallTurnTo(player.m_posX + CPlayer.s_vectorX + player.m_vX,
					player.m_posY + CPlayer.s_vectorY + player.m_vY, ticksLeft);
			return;
		}
		s_football.m_vX = player.m_vX;
		s_football.m_vY = player.m_vY;
		if (s_football.m_vZ > 0)
			s_football.m_vZ = -s_football.m_vZ;
		s_football.m_aX = 0;
		s_football.m_aY = 0;
		CPlayer.parseVector(1536, player.m_currDir);
		if (CTeam.s_matchState == 0) {
			s_football.m_posX = player.m_posX + CPlayer.s_vectorX;
			s_football.m_posY = player.m_posY + CPlayer.s_vectorY;
		}
		s_ball_state = BALL_STATE_CARRIED;
	}

	/**
	 * Pushes the ball ahead of a running player as a short pass. The base length is (2047 << (2047
	 * >> 9)) * 3 / 4 = 16376 * 3 / 4 = 12282, cut to 3070 when m_fastrun is false; when it is true
	 * the vector from parseVector_screen is scaled by 5/4, dividing first.
	 */
	protected static void setBallFastCarried(CPlayer player) {
		int base = 2047;
		int dist = (base << (base >> 9)) * 3 / 4;
		if (!player.m_fastrun)
			dist >>= 2;
		CPlayer.parseVector_screen(dist, player.m_vX, player.m_vY, 0);
		if (player.m_fastrun) {
			CPlayer.s_vectorX = CPlayer.s_vectorX / 4 * 5;
			CPlayer.s_vectorY = CPlayer.s_vectorY / 4 * 5;
		}
		setBallOutTo(BALL_STATE_PASS, player.m_posX + CPlayer.s_vectorX, player.m_posY + CPlayer.s_vectorY, 0, -1, -1);
	}

	/**
	 * Nudges the ball during a fast turn. turnDir 4, 3 and -3 push it from its own position by the
	 * player's speed >> 3; any other value sends it from the player's position by speed << 2.
	 * Example: speed 1024 gives 128 or 4096.
	 */
	protected static void setBallFastTurnTo(CPlayer player, int turnDir) {
		if (turnDir == 4) {
			CPlayer.parseVector(player.m_speed >> 3, player.m_currDir);
			setBallOutTo(BALL_STATE_PASS, s_football.m_posX + CPlayer.s_vectorX, s_football.m_posY + CPlayer.s_vectorY, 0, -1, -1);
		} else if (turnDir != 3 && turnDir != -3) {
			CPlayer.parseVector(player.m_speed << 2, player.m_currDir);
			setBallOutTo(BALL_STATE_PASS, player.m_posX + CPlayer.s_vectorX, player.m_posY + CPlayer.s_vectorY, 0, -1, -1);
		} else {
			CPlayer.parseVector(player.m_speed >> 3, player.m_currDir);
			setBallOutTo(BALL_STATE_PASS, s_football.m_posX + CPlayer.s_vectorX, s_football.m_posY + CPlayer.s_vectorY, 0, -1, -1);
		}
	}

	/**
	 * Starts a timed turn with the ball: it moves in a straight line toward (destX, destY) over
	 * ticks frames with no XY deceleration, ending at Device.s_tickCounter + ticks, so ticks must
	 * not be 0. Integer division drops the remainder, so 1000 over 3 ticks moves 333 per tick.
	 */
	protected static void setBallTurnTo(int destX, int destY, int ticks) {
		s_turnEndsTick = Device.s_tickCounter + ticks;
		int deltaX = destX - s_football.m_posX;
		int deltaY = destY - s_football.m_posY;
		s_football.m_vX = deltaX / ticks;
		s_football.m_vY = deltaY / ticks;
		s_football.m_aZ = 512;
		s_football.m_aX = 0;
		s_football.m_aY = 0;
		s_ball_state = BALL_STATE_CARRIED;
	}

	// 按屏幕上的方向长度调整加速度
	private static void adjustAccelaration(int scale, int ratioX, int ratioY) {
		// Multiplies both decelerations by (scale * Device.STANDARD_SCREEN_DIST >> 8) and divides
		// by Device.screenDistance of the direction ratios; the change compounds on the current
		// values, so setBallOutTo sets fresh values before calling it.
		s_ball_aground = s_ball_aground * (scale * Device.STANDARD_SCREEN_DIST >> 8) / Device.screenDistance(ratioX, ratioY);
		s_ball_aair = s_ball_aair * (scale * Device.STANDARD_SCREEN_DIST >> 8) / Device.screenDistance(ratioX, ratioY);
	}

	/**
	 * Launches the ball toward (destX, destY, destZ) in ballState: sets direction ratios, resets
	 * flags, chooses gravity and decelerations per state, derives the launch velocity from the
	 * distance and predicts the flight with the given bending and curve. Pass, long-pass and cross
	 * states measure distance with Device.verySlowDistance, the rest with fastDistance, and a zero
	 * distance becomes 1 so the divisions hold. Afterwards cross and long-pass flights record
	 * which end lines their prediction reaches.
	 */
	protected static void setBallOutTo(int ballState, int destX, int destY, int destZ, int bending, int curveDir) {
		int deltaX = destX - s_football.m_posX;
		int deltaY = destY - s_football.m_posY;
		int distance;
		if (ballState != BALL_STATE_PASS && ballState != BALL_STATE_LONGPASS && ballState != BALL_STATE_CROSS)
			distance = Device.fastDistance(deltaX, deltaY);
		else
			distance = Device.verySlowDistance(deltaX, deltaY);
		if (distance <= 0)
			distance = 1;
		s_football.m_destX = destX;
		s_football.m_destY = destY;
		s_football.m_destZ = destZ;
		// The ratios are the unit direction scaled by 256. Example: delta (3000, 4000) at distance
		// 5000 gives ratios 153 and 204.
		s_ball_axratio = (deltaX << 8) / distance;
		s_ball_ayratio = (deltaY << 8) / distance;
		s_ball_updatedest = false;
		s_ballDestReached = false;
		s_ball_state = ballState;
		s_outBallFlag = false;
		switch (ballState) {
		case BALL_STATE_PASS:
		case BALL_STATE_STOP: {
			s_football.m_aZ = A_BALL_PASS_GRAVITY;
			s_ball_aground = A_BALL_PASS_GROUND;
			s_ball_aair = A_BALL_PASS_AIR;
			if (ballState == BALL_STATE_PASS) {
				// Passes aim 8192 beyond the target and are limited to 12288 to 65536; when the
				// limit changes the value, s_outBallFlag marks the pass so predictBallPos settles
				// its destination where it slows down. Example: a target 60000 away gives 68192,
				// limited to 65536 and flagged.
				int passDist = distance + BALL_PASS_FWD_DIST;
				int unlimited = passDist;
				distance = Device.limit(passDist, 12288, 65536);
				if (distance != unlimited)
					s_outBallFlag = true;
				adjustAccelaration(256, s_ball_axratio, s_ball_ayratio);
			}
			// Launch speed is the square root of the distance times the air deceleration, and a
			// quarter of it goes into height.
			int speed = Device.squareRoot(distance * s_ball_aair >> 7);
			s_football.m_vX = s_ball_axratio * speed >> 8;
			s_football.m_vY = s_ball_ayratio * speed >> 8;
			s_football.m_vZ = speed >> 2;
			// Any starting height below 1024, including 0, is set to 1.
			if (s_football.m_posZ < 1024)
				s_football.m_posZ = 1;
			s_ballDestReached = ballState == BALL_STATE_STOP;
			break;
		}
		case BALL_STATE_LONGPASS:
		case BALL_STATE_CROSS: {
			// Long-ball gravity falls linearly with distance between 30720 and 122880: crosses go
			// from 200 to 100 and long passes from 256 to 128, with no clamp outside that range.
			// Example: a cross of 76800 gets 200 - 100 * 46080 / 92160 = 150.
			if (s_ball_state == BALL_STATE_CROSS) {
				s_football.m_aZ = 200 - 100 * (distance - 30720) / 92160;
				s_ball_aground = A_BALL_CROSS_GROUND;
				s_ball_aair = A_BALL_CROSS_AIR;
			} else {
				s_football.m_aZ = 256 - 128 * (distance - 30720) / 92160;
				s_ball_aground = A_BALL_LONGPASS_GROUND;
				s_ball_aair = A_BALL_LONGPASS_AIR;
			}
			adjustAccelaration(256, s_ball_axratio, s_ball_ayratio);
			int speed = Device.squareRoot(8 * distance * s_ball_aair / 3 >> 8);
			s_football.m_vX = s_ball_axratio * speed >> 8;
			s_football.m_vY = s_ball_ayratio * speed >> 8;
			// vZ is solved from the horizontal speed, the height difference to destZ and both
			// decelerations; flightTime and dropDist then estimate the landing point stored in
			// s_dropX and s_dropY.
			s_football.m_vZ = (8 * s_ball_aair * s_ball_aair * (destZ - s_football.m_posZ >> 8)
					+ s_football.m_aZ * (speed * speed >> 8)) / (4 * (s_ball_aair * speed >> 8));
			// 预测落点
			int flightTime = (4 * s_ball_aair * s_football.m_vZ - speed * s_football.m_aZ)
					/ (2 * s_ball_aair * s_football.m_aZ);
			int dropDist = distance + ((speed >> 1) * flightTime + (s_ball_aair * flightTime * flightTime >> 1));
			s_dropX = s_football.m_posX + (dropDist * s_ball_axratio >> 8);
			s_dropY = s_football.m_posY + (dropDist * s_ball_ayratio >> 8);
			// A ball on the ground is lifted to height 1 and keeps its full vZ; one already in the
			// air loses an eighth of vZ.
			if (s_football.m_posZ == 0) {
				s_football.m_posZ = 1;
				break;
			}
			s_football.m_vZ -= s_football.m_vZ >> 3;
			break;
		}
		case BALL_STATE_SHOOT:
		case BALL_STATE_WILDSHOOT: {
			// Aiming inside Y ±7680 at height 10240 or lower gives the last owner's team 20
			// morale, so CPlayer.s_ballLastOwner must be set before such a shot.
			if (destY >= -7680 && destY <= 7680 && destZ <= 10240)
				CPlayer.s_ballLastOwner.m_myTeam.addMorale(20);
			if (s_ball_state == BALL_STATE_WILDSHOOT) {
				s_football.m_aZ = A_BALL_WILDSHOOT_GRAVITY;
				s_ball_aground = A_BALL_WILDSHOOT_GROUND;
				s_ball_aair = A_BALL_WILDSHOOT_AIR;
			} else {
				s_football.m_aZ = A_BALL_SHOOT_GRAVITY;
				s_ball_aground = A_BALL_SHOOT_GROUND;
				s_ball_aair = A_BALL_SHOOT_AIR;
			}
			// 射门打高时把最高点抬上来一点
			if (Math.abs(s_football.m_posX) > 91648 && -7680 <= destY && destY <= 7680 && destZ > 10240) {
				destZ += SHOOT_OVER_HEIGHT_ADJUST;
				s_outBallFlag = true;
			}
			// Distances above 40960 are shortened by a quarter before the speed is derived, so
			// 60000 becomes 45000.
			if (distance > 40960)
				distance -= distance >> 2;
			int speed = Device.squareRoot(32 * distance * s_ball_aair / 7 >> 8);
			// Shot speed is held between 25 and 31 units, a unit being s_ball_aair * 256 / 200:
			// 256 for a normal shot (6400 to 7936) and 384 for a wild shot (9600 to 11904).
			int unit = (s_ball_aair << 8) / 200;
			if (speed > 31 * unit)
				speed = 31 * unit;
			else if (speed < 25 * unit)
				speed = 25 * unit;
			s_football.m_vX = s_ball_axratio * speed >> 8;
			s_football.m_vY = s_ball_ayratio * speed >> 8;
			// At equal heights vZ is aZ * speed / aair >> 3; otherwise it is solved for the height
			// difference and its sign flipped when the target is higher.
			if (s_football.m_posZ == destZ) {
				s_football.m_vZ = s_football.m_aZ * speed / s_ball_aair >> 3;
			} else {
				s_football.m_vZ = (8 * s_ball_aair * s_ball_aair * (s_football.m_posZ - destZ >> 8)
						- s_football.m_aZ * (speed * speed >> 8)) / (4 * (s_ball_aair * speed >> 8));
				if (s_football.m_posZ < destZ)
					s_football.m_vZ = -s_football.m_vZ;
			}
			if (s_football.m_posZ == 0)
				s_football.m_posZ = 1;
			s_ballDestReached = true;
			break;
		}
		case BALL_STATE_TRAP: {
			s_football.m_aZ = A_BALL_TRAP_GRAVITY;
			s_ball_aground = A_BALL_TRAP_GROUND;
			s_ball_aair = A_BALL_TRAP_AIR;
			// A trap uses time = 2048 / 256 = 8 and speed = (80 * 64 + 2 * distance) / 16 = 320 +
			// distance / 8, so distance 8000 gives 1320.
			int time = 2048 / s_football.m_aZ;
			int speed = (s_ball_aair * time * time + 2 * distance) / (2 * time);
			s_football.m_vX = s_ball_axratio * speed >> 8;
			s_football.m_vY = s_ball_ayratio * speed >> 8;
			s_football.m_vZ = V_BALL_TRAP;
			s_ballDestReached = true;
			break;
		}
		default:
			break;
		}
		predictBallPos(bending, curveDir);
		// Index 1 is set when the prediction reaches X 135168 or beyond and index 0 when it
		// reaches -135168 or beyond; both stay false for other states.
		s_longPassCanReachGoalLine[0] = false;
		s_longPassCanReachGoalLine[1] = false;
		if (ballState == BALL_STATE_CROSS || ballState == BALL_STATE_LONGPASS) {
			for (int i = 0; i < FUTURE_BALL_POS_FRAMES; i++) {
				if (s_futureBallPosX[i] >= 135168)
					s_longPassCanReachGoalLine[1] = true;
				else if (s_futureBallPosX[i] <= -135168)
					s_longPassCanReachGoalLine[0] = true;
			}
		}
	}

	/**
	 * Rebounds the ball off a player. Goalkeepers (m_Number 0) use a Device.random softness
	 * between 32 and 80, others SOFTNESS_TRAP. A player facing 0 or 4 reflects the Y velocity, any
	 * other facing the X velocity. A sideways-facing goalkeeper not in behaviour 102, against a
	 * ball aimed more than 10 (destY >> 8) off centre, knocks it back at half X speed, a quarter
	 * vZ and a sideways vY of 8 to 10 << 8 toward its own side of Y 0. The ball is moved to the
	 * player and predicted unbent.
	 */
	protected static void setBallReflect(CPlayer player) {
		int softness;
		if (player.m_Number == 0)
			softness = Device.random(32, 80);
		else
			softness = SOFTNESS_TRAP;
		boolean deflected = false;
		if (player.m_currDir != 0 && player.m_currDir != 4) {
			setBallReflect(REFLECT_PLANE_YZ, player.m_posX >> 8, softness);
			if (player.m_Number == 0 && (s_football.m_destY >> 8 > 10 || s_football.m_destY >> 8 < -10)
					&& player.m_behavior != 102) {
				s_football.m_vX = -s_football.m_vX >> 1;
				s_football.m_vZ = s_football.m_vZ >> 2;
				s_football.m_vY = Device.random(8, 10) << 8;
				if (player.m_posY < 0)
					s_football.m_vY = -s_football.m_vY;
				deflected = true;
			}
		} else {
			setBallReflect(REFLECT_PLANE_XZ, player.m_posY >> 8, softness);
		}
		// Without that deflection, vY is redrawn at random between -vY and vY and vZ between half
		// and the whole horizontal speed, so rebounds vary.
		if (!deflected)
			s_football.m_vY = Device.random(-s_football.m_vY, s_football.m_vY);
		int speed = Device.fastDistance(s_football.m_vX, s_football.m_vY);
		s_ball_axratio = 0;
		s_ball_ayratio = 0;
		if (speed != 0) {
			s_ball_axratio = (s_football.m_vX << 8) / speed;
			s_ball_ayratio = (s_football.m_vY << 8) / speed;
		}
		if (!deflected)
			s_football.m_vZ = Device.random(speed >> 1, speed);
		s_football.m_posX = player.m_posX;
		s_football.m_posY = player.m_posY;
		predictBallPos(-1, 0);
	}

	/**
	 * Reflects the ball off a plane: the velocity component along the plane's normal is negated,
	 * then all three are scaled by softness / 256, halved again for wild shots, so SOFTNESS_NET 16
	 * keeps 1/16 of the speed and SOFTNESS_POST 64 a quarter. Reflection gravity and decelerations
	 * are installed, the ratios rebuilt (16, 16 when horizontal speed is 0), the state becomes
	 * BALL_STATE_REFLECT and a destination update is requested with the target counted as reached.
	 */
	private static void setBallReflect(int plane, int planePos, int softness) {
		s_football.m_aZ = A_BALL_REFLECT_GRAVITY;
		s_ball_aground = A_BALL_REFLECT_GROUND;
		s_ball_aair = A_BALL_REFLECT_AIR;
		if (plane == REFLECT_PLANE_XY)
			s_football.m_vZ = -s_football.m_vZ;
		else if (plane == REFLECT_PLANE_XZ)
			s_football.m_vY = -s_football.m_vY;
		else if (plane == REFLECT_PLANE_YZ)
			s_football.m_vX = -s_football.m_vX;
		if (s_ball_state == BALL_STATE_WILDSHOOT)
			softness >>= 1;
		s_football.m_vX = s_football.m_vX * softness >> 8;
		s_football.m_vY = s_football.m_vY * softness >> 8;
		s_football.m_vZ = s_football.m_vZ * softness >> 8;
		int speed = Device.fastDistance(s_football.m_vX, s_football.m_vY);
		if (speed != 0) {
			s_ball_axratio = (s_football.m_vX << 8) / speed;
			s_ball_ayratio = (s_football.m_vY << 8) / speed;
		} else {
			s_ball_axratio = 16;
			s_ball_ayratio = 16;
		}
		s_ball_state = BALL_STATE_REFLECT;
		s_ball_updatedest = true;
		s_ballDestReached = true;
	}

	/**
	 * Length of the prediction buffers; predictBallPos fills at most this many entries and
	 * updatePos stops advancing playback six entries before the end.
	 */
	public static final int FUTURE_BALL_POS_FRAMES = 100;

	/**
	 * Lookahead for destination checks: code reads entry s_ctrFutureBallFrame + 5 - 1, four
	 * entries past the current one.
	 */
	public static final int ORI_FUTURE_BALL_POS_PREDICT_FRAMES = 5;
	/**
	 * Predicted ball positions per frame, written by predictBallPos and read from index
	 * s_ctrFutureBallFrame by updatePos, updateBallAI and the ballOverPoint tests.
	 */
	static public int[] s_futureBallPosX = new int[FUTURE_BALL_POS_FRAMES];
	static public int[] s_futureBallPosY = new int[FUTURE_BALL_POS_FRAMES];
	static public int[] s_futureBallPosZ = new int[FUTURE_BALL_POS_FRAMES];
	/**
	 * Per-entry copies of s_ball_updatedest and s_ballDestReached for that simulated step, merged
	 * into the live flags by updateBallAI.
	 */
	static public boolean[] s_futureBallUpdateDest = new boolean[FUTURE_BALL_POS_FRAMES];
	static public boolean[] s_futureBallDestReached = new boolean[FUTURE_BALL_POS_FRAMES];

	/**
	 * curveDir values for predictBallPos: 0 lets it choose a side, 1 and -1 fix the side.
	 */
	static final int CURVE_DEFAULT = 0;
	static final int CURVE_RIGHT = 1;
	static final int CURVE_LEFT = -1;

	static final int CURVE_CORNER_ZONE_W = 15;
	static final int CURVE_CORNER_ZONE_H = 15;

	// 球已穿过球门面
	public static boolean netTag;

	/**
	 * Motion-trail state: s_shadowTrack holds SHADOW_TRACK_LEN points of SHADOW_POS_COUNT values
	 * each, refilled by updateBallAI, and s_drawShadowTrack is false while the ball is still.
	 */
	public static boolean s_drawShadowTrack = false;
	public static int SHADOW_TRACK_LEN = 4;
	public static int SHADOW_POS_COUNT = 3;
	public static int[] s_shadowTrack = new int[SHADOW_TRACK_LEN * SHADOW_POS_COUNT];

	// ball states
	public static final int BALL_STATE_PASS = 0;
	public static final int BALL_STATE_LONGPASS = 1;
	public static final int BALL_STATE_SHOOT = 2;
	public static final int BALL_STATE_REFLECT = 3;
	public static final int BALL_STATE_TRAP = 4;
	public static final int BALL_STATE_STOP = 5;
	public static final int BALL_STATE_WAIT = 6;
	public static final int BALL_STATE_CARRIED = 7;
	public static final int BALL_STATE_OUTOFBOUND = 8;
	public static final int BALL_STATE_WILDSHOOT = 9;
	public static final int BALL_STATE_CROSS = 10;

	/**
	 * s_ball_state selects how the ball moves: carried and waiting balls add their velocity
	 * directly, while the flight states replay the prediction buffer.
	 */
	public static int s_ball_state = Actor.BALL_STATE_WAIT;

	// 传球的加速度
	public static final int A_BALL_PASS_GRAVITY = 250;
	/**
	 * Per-state physics: GRAVITY is subtracted from vZ on each airborne step, while GROUND and AIR
	 * are the horizontal decelerations on the ground and in the air, before adjustAccelaration
	 * rescales them for passes and long balls.
	 */
	public static final int A_BALL_PASS_GROUND = 160;
	public static final int A_BALL_PASS_AIR = 180;

	// 头球的加速度
	public static final int A_BALL_HEADPASS_GROUND = 80;
	public static final int A_BALL_HEADPASS_AIR = 64;

	// 长传的加速度
	public static final int A_BALL_LONGPASS_GRAVITY_MAX = 256;
	/**
	 * Endpoints of the distance-based gravity ramp that setBallOutTo applies to long passes, and
	 * the CROSS pair below to crosses; that code writes the same numbers directly.
	 */
	public static final int A_BALL_LONGPASS_GRAVITY_MIN = 128;
	public static final int A_BALL_LONGPASS_GROUND = 64;
	public static final int A_BALL_LONGPASS_AIR = 64;

	// 低平球的加速度
	public static final int A_BALL_CROSS_GRAVITY_MAX = 200;
	public static final int A_BALL_CROSS_GRAVITY_MIN = 100;
	public static final int A_BALL_CROSS_GROUND = 100;
	public static final int A_BALL_CROSS_AIR = 100;

	// 射门的加速度
	public static final int A_BALL_SHOOT_GRAVITY = 160;
	public static final int A_BALL_SHOOT_GROUND = 320;
	public static final int A_BALL_SHOOT_AIR = 200;

	public static final int A_BALL_WILDSHOOT_GRAVITY = 160;
	public static final int A_BALL_WILDSHOOT_GROUND = 320;
	public static final int A_BALL_WILDSHOOT_AIR = 300;

	// 反弹的加速度
	public static final int A_BALL_REFLECT_GRAVITY = 192;
	public static final int A_BALL_REFLECT_GROUND = 64;
	public static final int A_BALL_REFLECT_AIR = 80;

	// 1touch的加速度
	public static final int A_BALL_TRAP_GRAVITY = 256;
	public static final int A_BALL_TRAP_GROUND = 64;
	public static final int A_BALL_TRAP_AIR = 80;

	/**
	 * Counter for the periodic destination check in updateBallAI's pass case.
	 */
	public static int s_ball_updatectr;

	// 球的速度
	public static final int V_BALL_TRAP = 1024;
	public static final int V_BALL_CARRIED = -768;
	public static final int V_BALL_MAX = 12032;
	public static final int V_BALL_MIN = 1024;
	/**
	 * A landing ball whose vZ is at or above this value, falling slower than 768 per step, stops
	 * instead of bouncing.
	 */
	public static final int V_BALL_REJUMP = -768;

	/**
	 * Deceleration floors used by limita per component and by limitaXY for slow balls; the TRAP
	 * pair applies while the ball is in BALL_STATE_TRAP.
	 */
	public static final int A_BALL_MIN = 16;
	public static final int A_BALL_MIN_XY = 32;

	public static final int A_BALL_MIN_TRAP = 12;
	public static final int A_BALL_MIN_XY_TRAP = 24;

	public static final int BALL_LONGPASS_ADJUST = 6144;
	public static final int BALL_SHOOT_FACTOR = 40;

	public static final int BALL_PASS_FWD_DIST = 8192;
	/**
	 * Tick at which a setBallTurnTo turn ends; setBallCarried keeps retargeting the turn until
	 * Device.s_tickCounter reaches it.
	 */
	public static long s_turnEndsTick;

	public static final int SHOOT_OVER_HEIGHT_ADJUST = 8960;// 把射门的最高点抬上来一点

	/**
	 * Marks a range-limited pass or a shot aimed over the goal; setBallOutTo resets it and
	 * predictBallPos clears it once a flagged pass slows down.
	 */
	private static boolean s_outBallFlag;
	public static boolean[] s_longPassCanReachGoalLine = new boolean[2];

	/**
	 * Landing point estimated by setBallOutTo for long passes and crosses.
	 */
	protected static int s_dropX, s_dropY;

	/**
	 * Shared ball direction and deceleration: the ratios are the unit direction scaled by 256, and
	 * aground and aair are the horizontal decelerations that limitaXY splits along it.
	 */
	protected static int s_ball_axratio, s_ball_ayratio, s_ball_aground, s_ball_aair;

	/**
	 * Consecutive-frame counter for goals (positive) and balls out (negative) used by updatePos.
	 */
	private static int s_ctrBallInOutNet;
	/**
	 * Playback index into the prediction buffers, reset to 0 by predictBallPos and advanced by
	 * updatePos.
	 */
	public static int s_ctrFutureBallFrame;

	/**
	 * s_ballDestReached marks that the ball has passed or landed at its target, which turns
	 * limita's floors on for passes; s_ball_updatedest requests a call to updateBallDestXY.
	 */
	protected static boolean s_ballDestReached = true;
	protected static boolean s_ball_updatedest;
	public static boolean s_ball_heldbygk;// 球已被GK持有
	public static boolean s_ball_heldWhenThrowin;

	/**
	 * Plane IDs for faceCollideBall and setBallReflect, named by the two axes the plane spans; the
	 * third axis is the one whose velocity is negated.
	 */
	public static final int REFLECT_PLANE_XY = 1;
	public static final int REFLECT_PLANE_XZ = 2;
	public static final int REFLECT_PLANE_YZ = 3;

	/**
	 * Share of velocity kept on a rebound, in 256ths: bar 80, post 64, net 16, trap 96.
	 */
	public static final int SOFTNESS_BAR = 80;
	public static final int SOFTNESS_POST = 64;
	public static final int SOFTNESS_NET = 16;
	public static final int SOFTNESS_TRAP = 96;

	/**
	 * Text IDs are numbered consecutively from 0 to 306, and the resource numbers that follow
	 * continue the same sequence from 307.
	 */
	public static final int ID_STR_MAINMENU = 0;
	public static final int ID_STR_MATCH_SETTING = 1;

	public static final int ID_STR_TEAM_SELECTION = 2;
	public static final int ID_STR_SHIRT_SELECTION = 3;

	public static final int ID_STR_LOAD_CUP = 4;

	public static final int ID_STR_CUP_INFO = 5;
	public static final int ID_STR_LEAGUE_INFO = 6;

	public static final int ID_STR_MATCH_RESULT = 7;
	public static final int ID_STR_ALL_RESULT = 8;

	public static final int ID_STR_TEAM_PREVIEW = 9;

	public static final int ID_STR_MATCH_BEGIN = 10;

	public static final int ID_STR_PLAYER_INFO = 11;

	public static final int ID_STR_BUTTONS_0 = 12;
	public static final int ID_STR_BUTTONS_1 = 13;
	public static final int ID_STR_BUTTONS_2 = 14;
	public static final int ID_STR_BUTTONS_3 = 15;
	public static final int ID_STR_BUTTONS_4 = 16;

	public static final int ID_STR_MAIN_MENU_0 = 17;
	public static final int ID_STR_MAIN_MENU_1 = 18;
	public static final int ID_STR_MAIN_MENU_2 = 19;
	public static final int ID_STR_MAIN_MENU_3 = 20;
	public static final int ID_STR_MAIN_MENU_4 = 21;

	public static final int ID_STR_MAIN_MENU_5 = 22;
	public static final int ID_STR_MAIN_MENU_6 = 23;
	public static final int ID_STR_MAIN_MENU_7 = 24;
	public static final int ID_STR_MAIN_MENU_8 = 25;
	public static final int ID_STR_MAIN_MENU_9 = 26;
	public static final int ID_STR_MAIN_MENU_10 = 27;

	public static final int ID_STR_GOFOR2006_0 = 28;
	public static final int ID_STR_GOFOR2006_1 = 29;

	public static final int ID_STR_CUP_MODE_0 = 30;
	public static final int ID_STR_CUP_MODE_1 = 31;
	public static final int ID_STR_CUP_MODE_2 = 32;
	public static final int ID_STR_CUP_MODE_3 = 33;

	public static final int ID_STR_LEAGUE_MODE_0 = 34;
	public static final int ID_STR_LEAGUE_MODE_1 = 35;

	public static final int ID_STR_OPTIONS_0 = 36;
	public static final int ID_STR_OPTIONS_1 = 37;
	public static final int ID_STR_OPTIONS_2 = 38;
	public static final int ID_STR_OPTIONS_3 = 39;
	public static final int ID_STR_OPTIONS_4 = 40;
	public static final int ID_STR_OPTIONS_5 = 41;

	public static final int ID_STR_TRAINING_0 = 42;
	public static final int ID_STR_TRAINING_1 = 43;
	public static final int ID_STR_TRAINING_2 = 44;

	public static final int ID_STR_SKIP_TRAINING_0 = 45;
	public static final int ID_STR_END_TRAINING_0 = 46;

	public static final int ID_STR_WIN_CUP = 47;

	public static final int ID_STR_MATCH_SETTING_0 = 48;
	public static final int ID_STR_MATCH_SETTING_1 = 49;
	public static final int ID_STR_MATCH_SETTING_2 = 50;

	public static final int ID_STR_GROUPING_MODE = 51;

	public static final int ID_STR_GROUPING_MODE_0 = 52;
	public static final int ID_STR_GROUPING_MODE_1 = 53;

	public static final int ID_STR_DIFFICULTY_0 = 54;
	public static final int ID_STR_DIFFICULTY_1 = 55;
	public static final int ID_STR_DIFFICULTY_2 = 56;

	public static final int ID_STR_GROUP_0 = 57;
	public static final int ID_STR_GROUP_1 = 58;

	public static final int ID_STR_ABILITY_0 = 59;
	public static final int ID_STR_ABILITY_1 = 60;
	public static final int ID_STR_ABILITY_2 = 61;
	public static final int ID_STR_ABILITY_3 = 62;
	public static final int ID_STR_ABILITY_4 = 63;
	public static final int ID_STR_ABILITY_5 = 64;

	public static final int ID_STR_HOME_AWAY_0 = 65;
	public static final int ID_STR_HOME_AWAY_1 = 66;

	public static final int ID_STR_ATT_DEF_0 = 67;
	public static final int ID_STR_ATT_DEF_1 = 68;
	public static final int ID_STR_ATT_DEF_2 = 69;
	public static final int ID_STR_ATT_DEF_3 = 70;
	public static final int ID_STR_ATT_DEF_4 = 71;
	public static final int ID_STR_ATT_DEF_5 = 72;

	public static final int ID_STR_MATCH_0 = 73;
	public static final int ID_STR_MATCH_1 = 74;
	public static final int ID_STR_MATCH_2 = 75;

	public static final int ID_STR_PAUSE_0 = 76;
	public static final int ID_STR_PAUSE_1 = 77;
	public static final int ID_STR_PAUSE_2 = 78;
	public static final int ID_STR_PAUSE_3 = 79;
	public static final int ID_STR_PAUSE_4 = 80;
	public static final int ID_STR_PAUSE_5 = 81;

	public static final int ID_STR_NEW_LOAD_0 = 82;
	public static final int ID_STR_NEW_LOAD_1 = 83;

	public static final int ID_STR_CUP_INFO_0 = 84;
	public static final int ID_STR_CUP_INFO_1 = 85;
	public static final int ID_STR_CUP_INFO_2 = 86;
	public static final int ID_STR_CUP_INFO_3 = 87;
	public static final int ID_STR_CUP_INFO_4 = 88;
	public static final int ID_STR_CUP_INFO_5 = 89;

	public static final int ID_STR_GROUP = 90;
	public static final int ID_STR_GROUP_S = 91;

	public static final int ID_STR_DEATHMATCH_0 = 92;
	public static final int ID_STR_DEATHMATCH_1 = 93;
	public static final int ID_STR_DEATHMATCH_2 = 94;
	public static final int ID_STR_DEATHMATCH_3 = 95;

	public static final int ID_STR_GOAL_KICK = 96;
	public static final int ID_STR_CORNER_KICK = 97;
	public static final int ID_STR_FREE_KICK = 98;
	public static final int ID_STR_THROW_IN = 99;
	public static final int ID_STR_PENALTY = 100;
	public static final int ID_STR_OFF_SIDE = 101;
	public static final int ID_STR_FOUL = 102;

	public static final int ID_STR_FORMATION = 103;

	public static final int ID_STR_SKIP = 104;

	public static final int ID_STR_POS_0 = 105;
	public static final int ID_STR_POS_1 = 106;
	public static final int ID_STR_POS_2 = 107;
	public static final int ID_STR_POS_3 = 108;

	public static final int ID_STR_YES_NO_0 = 109;
	public static final int ID_STR_YES_NO_1 = 110;

	public static final int ID_STR_GAMEOVER = 111;

	public static final int ID_STR_HINT = 112;

	public static final int ID_STR_PAUSE = 113;

	public static final int ID_STR_ON_OFF_0 = 114;
	public static final int ID_STR_ON_OFF_1 = 115;

	public static final int ID_STR_WHAT_CUP_0 = 116;
	public static final int ID_STR_WHAT_CUP_1 = 117;
	public static final int ID_STR_WHAT_CUP_2 = 118;

	public static final int ID_STR_NO_GALLARY = 119;

	public static final int ID_STR_NEW_LOAD_TEXT_0 = 120;
	public static final int ID_STR_NEW_LOAD_TEXT_1 = 121;
	public static final int ID_STR_NEW_LOAD_TEXT_2 = 122;
	public static final int ID_STR_NEW_LOAD_TEXT_3 = 123;
	public static final int ID_STR_NEW_LOAD_TEXT_4 = 124;
	public static final int ID_STR_NEW_LOAD_TEXT_5 = 125;
	public static final int ID_STR_NEW_LOAD_TEXT_6 = 126;
	public static final int ID_STR_NEW_LOAD_TEXT_7 = 127;

	public static final int ID_STR_MATCH_COMPLETE = 128;

	public static final int ID_STR_MATCH_RESULT_0 = 129;
	public static final int ID_STR_MATCH_RESULT_1 = 130;
	public static final int ID_STR_MATCH_RESULT_2 = 131;
	public static final int ID_STR_MATCH_RESULT_3 = 132;

	public static final int ID_STR_MATCH_RESULT_4 = 133;
	public static final int ID_STR_MATCH_RESULT_5 = 134;
	public static final int ID_STR_MATCH_RESULT_6 = 135;
	public static final int ID_STR_MATCH_RESULT_7 = 136;

	public static final int ID_STR_LOCKED = 137;

	public static final int ID_STR_SCROLL_0 = 138;
	public static final int ID_STR_SCROLL_1 = 139;
	public static final int ID_STR_SCROLL_2 = 140;

	public static final int ID_STR_NEXT = 141;

	public static final int ID_STR_BACK = 142;

	public static final int ID_STR_PROMOTION_OVERVIEW = 143;

	public static final int ID_STR_PRESELECTION_INFO = 144;

	public static final int ID_STR_HELP = 145;

	public static final int ID_STR_MUSIC = 146;

	public static final int ID_STR_RESULT_PENALTY = 147;

	public static final int ID_STR_SCROLL_6 = 148;

	public static final int ID_STR_SCROLL_7 = 149;
	public static final int ID_STR_SCROLL_8 = 150;
	public static final int ID_STR_SCROLL_9 = 151;
	public static final int ID_STR_SCROLL_10 = 152;
	public static final int ID_STR_SCROLL_11 = 153;
	public static final int ID_STR_SCROLL_12 = 154;
	public static final int ID_STR_SCROLL_13 = 155;
	public static final int ID_STR_SCROLL_14 = 156;

	public static final int ID_STR_SCENE_0 = 157;
	public static final int ID_STR_SCENE_1 = 158;
	public static final int ID_STR_SCENE_2 = 159;

	public static final int ID_STR_WIN_0 = 160;

	public static final int ID_STR_2006 = 161;

	public static final int ID_STR_ABOUT_TEXT = 162;

	public static final int ID_STR_LOADING = 163;

	public static final int ID_STR_LOADING_HINT_0 = 164;
	public static final int ID_STR_LOADING_HINT_1 = 165;
	public static final int ID_STR_LOADING_HINT_2 = 166;
	public static final int ID_STR_LOADING_HINT_3 = 167;
	public static final int ID_STR_LOADING_HINT_4 = 168;
	public static final int ID_STR_LOADING_HINT_5 = 169;
	public static final int ID_STR_LOADING_HINT_6 = 170;
	public static final int ID_STR_LOADING_HINT_7 = 171;
	public static final int ID_STR_LOADING_HINT_8 = 172;
	public static final int ID_STR_LOADING_HINT_9 = 173;
	public static final int ID_STR_LOADING_HINT_10 = 174;
	public static final int ID_STR_LOADING_HINT_11 = 175;
	public static final int ID_STR_LOADING_HINT_12 = 176;
	public static final int ID_STR_LOADING_HINT_13 = 177;
	public static final int ID_STR_LOADING_HINT_14 = 178;
	public static final int ID_STR_LOADING_HINT_15 = 179;
	public static final int ID_STR_LOADING_HINT_16 = 180;
	public static final int ID_STR_LOADING_HINT_17 = 181;

	public static final int ID_STR_ANYKEY = 182;

	public static final int ID_STR_CONTRO = 183;

	public static final int ID_STR_LEAN_1 = 184;
	public static final int ID_STR_LEAN_2 = 185;
	public static final int ID_STR_LEAN_3 = 186;
	public static final int ID_STR_LEAN_4 = 187;
	public static final int ID_STR_LEAN_5 = 188;
	public static final int ID_STR_LEAN_6 = 189;
	public static final int ID_STR_LEAN_7 = 190;
	public static final int ID_STR_LEAN_8 = 191;
	public static final int ID_STR_LEAN_9 = 192;
	public static final int ID_STR_LEAN_10 = 193;
	public static final int ID_STR_LEAN_11 = 194;
	public static final int ID_STR_LEAN_12 = 195;

	public static final int ID_STR_STAR_1 = 196;
	public static final int ID_STR_STAR_2 = 197;
	public static final int ID_STR_STAR_3 = 198;
	public static final int ID_STR_STAR_4 = 199;
	public static final int ID_STR_STAR_5 = 200;
	public static final int ID_STR_STAR_6 = 201;
	public static final int ID_STR_STAR_7 = 202;
	public static final int ID_STR_STAR_8 = 203;
	public static final int ID_STR_STAR_9 = 204;
	public static final int ID_STR_STAR_10 = 205;
	public static final int ID_STR_STAR_11 = 206;
	public static final int ID_STR_STAR_12 = 207;
	public static final int ID_STR_STAR_13 = 208;
	public static final int ID_STR_STAR_14 = 209;
	public static final int ID_STR_STAR_15 = 210;
	public static final int ID_STR_STAR_16 = 211;

	public static final int ID_STR_NORMAL_1 = 212;
	public static final int ID_STR_NORMAL_2 = 213;
	public static final int ID_STR_NORMAL_3 = 214;
	public static final int ID_STR_NORMAL_4 = 215;
	public static final int ID_STR_NORMAL_5 = 216;
	public static final int ID_STR_NORMAL_6 = 217;
	public static final int ID_STR_NORMAL_7 = 218;
	public static final int ID_STR_NORMAL_8 = 219;
	public static final int ID_STR_NORMAL_9 = 220;
	public static final int ID_STR_NORMAL_10 = 221;
	public static final int ID_STR_NORMAL_11 = 222;
	public static final int ID_STR_NORMAL_12 = 223;
	public static final int ID_STR_NORMAL_13 = 224;
	public static final int ID_STR_NORMAL_14 = 225;
	public static final int ID_STR_NORMAL_15 = 226;
	public static final int ID_STR_NORMAL_16 = 227;
	public static final int ID_STR_NORMAL_17 = 228;
	public static final int ID_STR_NORMAL_18 = 229;
	public static final int ID_STR_NORMAL_19 = 230;
	public static final int ID_STR_NORMAL_20 = 231;

	public static final int ID_STR_REWARD_MSG = 232;

	public static final int ID_STR_INTRO_EVENING = 233;
	public static final int ID_STR_INTRO_AFTERNOON = 234;
	public static final int ID_STR_INTRO_MATCH_1 = 235;
	public static final int ID_STR_INTRO_MATCH_2 = 236;

	public static final int ID_STR_CORNER_1 = 237;
	public static final int ID_STR_CORNER_2 = 238;
	public static final int ID_STR_CORNER_3 = 239;

	public static final int ID_STR_GOALKICK = 240;
	public static final int ID_STR_THROWIN = 241;
	public static final int ID_STR_OFFSIDE = 242;

	public static final int ID_STR_FOUL_1 = 243;
	public static final int ID_STR_FOUL_2 = 244;
	public static final int ID_STR_FOUL_3 = 245;
	public static final int ID_STR_FOUL_FREEKICK = 246;
	public static final int ID_STR_FOUL_INJURE_1 = 247;
	public static final int ID_STR_FOUL_INJURE_2 = 248;

	public static final int ID_STR_GOAL_1 = 249;
	public static final int ID_STR_GOAL_2 = 250;
	public static final int ID_STR_GOAL_3 = 251;
	public static final int ID_STR_GOAL_4 = 252;

	public static final int ID_STR_HALF_MATCH_0 = 253;
	public static final int ID_STR_HALF_MATCH_1 = 254;
	public static final int ID_STR_HALF_MATCH_2 = 255;
	public static final int ID_STR_HALF_MATCH_3 = 256;
	public static final int ID_STR_HALF_MATCH_4 = 257;
	public static final int ID_STR_HALF_MATCH_5 = 258;
	public static final int ID_STR_HALF_MATCH_6 = 259;

	public static final int ID_STR_COMMENTS_SCORE_1 = 260;
	public static final int ID_STR_COMMENTS_SCORE_2 = 261;
	public static final int ID_STR_COMMENTS_SCORE_3 = 262;
	public static final int ID_STR_COMMENTS_SCORE_11 = 263;
	public static final int ID_STR_COMMENTS_SCORE_12 = 264;
	public static final int ID_STR_COMMENTS_SCORE_13 = 265;
	public static final int ID_STR_COMMENTS_SCORE_14 = 266;
	public static final int ID_STR_COMMENTS_SCORE_15 = 267;
	public static final int ID_STR_COMMENTS_SCORE_16 = 268;
	public static final int ID_STR_COMMENTS_SCORE_21 = 269;

	public static final int ID_STR_COMMENTS_STATUS_1 = 270;
	public static final int ID_STR_COMMENTS_STATUS_2 = 271;

	public static final int ID_STR_STADIUM_1 = 272;
	public static final int ID_STR_STADIUM_2 = 273;

	public static final int ID_STR_STADIUM_NAME = 274;

	public static final int ID_STR_SUBSITUTION_0 = 275;

	public static final int ID_STR_SOUND_ON_OFF = 276;

	public static final int ID_STR_SCROLL_UNLOCK_0 = 277;
	public static final int ID_STR_SCROLL_UNLOCK_1 = 278;

	public static final int ID_STR_NEWTUTORIAL_INTRO = 279;
	public static final int ID_STR_NEWTUTORIAL_INTRO2 = 280;

	public static final int ID_STR_NEWTUTORIAL_0 = 281;
	public static final int ID_STR_NEWTUTORIAL_1 = 282;
	public static final int ID_STR_NEWTUTORIAL_2 = 283;
	public static final int ID_STR_NEWTUTORIAL_3 = 284;
	public static final int ID_STR_NEWTUTORIAL_4 = 285;
	public static final int ID_STR_NEWTUTORIAL_5 = 286;
	public static final int ID_STR_NEWTUTORIAL_6 = 287;

	public static final int ID_STR_NEWTUTORIAL_F = 288;

	public static final int ID_STR_NEWTUTORIAL_S = 289;
	public static final int ID_STR_NEWTUTORIAL_S_ALL = 290;

	public static final int ID_STR_NEWTUTORIAL_THROUGH_PASS = 291;
	public static final int ID_STR_NEWTUTORIAL_ONE_TWO = 292;
	public static final int ID_STR_NEWTUTORIAL_CROSS = 293;

	public static final int ID_STR_NEWTUTORIAL_SHOOT_OK = 294;

	public static final int ID_STR_ADS_MIDPOOL = 295;
	public static final int ID_STR_ADS_ASPHALT2 = 296;
	public static final int ID_STR_ADS_POP3 = 297;

	public static final int ID_STR_VISIT = 298;

	public static final int ID_STR_PRESS5 = 299;

	public static final int ID_STR_DOWNLOAD = 300;

	public static final int ID_STR_OF = 301;
	public static final int ID_STR_OWN_GOAL = 302;
	public static final int ID_STR_VS = 303;
	public static final int ID_STR_END_TRAINING_PVS = 304;
	public static final int ID_STR_MENU_PVS = 305;
	public static final int ID_STR_MORE_GAMES = 306;

	public static final int ID_RES_MENU_BG_PNG = 307;
	public static final int ID_RES_STADIUM_O_PNG = 308;

	public static final int ID_RES_STADIUM_L_PNG = 309;
	public static final int ID_RES_SMALL_CUP_GLI = 310;

	public static final int ID_RES_FIELD_2_PNG = 311;
	public static final int ID_RES_FIELD_1_1_GLI = 312;
	public static final int ID_RES_FIELD_1_2_GLI = 313;
	public static final int ID_RES_GOALKEEPER_GLI = 314;
	public static final int ID_RES_MATCH_REFREE_GLI = 315;
	public static final int ID_MATCH_VS_GOAL_GLI = 316;
	public static final int ID_RES_MENU_FLAG_GLI = 317;

	public static final int ID_RES_MENU_FONT_HUGE_GLI = 318;
	public static final int ID_RES_MENU_FONT_MINI_GLI = 319;
	public static final int ID_RES_MENU_FONT_HUGE_ACCENT_GLI =320;
	public static final int ID_RES_MENU_FONT_MINI_ACCENT_GLI = 321;

	public static final int ID_RES_MENU_INTERFACE_GLI = 322;

	public static final int ID_RES_MENU_NET_GLI = 323;
	public static final int ID_RES_MENU_NEW_GLI = 324;

	public static final int ID_RES_MENU_NUMBER_BIG_PNG = 325;

	public static final int ID_RES_MENU_PHOTO_COACH_GLI = 326;
	public static final int ID_RES_MENU_PHOTO_PRESS_GLI = 327;
	public static final int ID_RES_MENU_SCORE_GLI = 328;
	public static final int ID_RES_MENU_STATUS_GLI = 329;
	public static final int ID_RES_MATCH_FLAG_GLI = 330;
	public static final int ID_RES_MENU_BUTTON_GLI = 331;

	public static final int ID_RES_PLAYER_GLI = 332;		/* 队员 */
	public static final int ID_RES_CUP1_GLI = 333;
	public static final int ID_RES_CUP2_GLI = 334;
	public static final int ID_RES_CUP3_GLI = 335;
	public static final int ID_RES_CUP4_GLI = 336;
	public static final int ID_RES_CUP5_GLI = 337;
	public static final int ID_RES_CUP6_GLI = 338;
	public static final int ID_RES_CUP7_GLI = 339;

	public static final int ID_RES_SPLASH_EN_PNG = 340;
	public static final int ID_RES_SPLASH_EN_1_PNG = 341;
	public static final int ID_RES_MAIN_MENU_BAR_PNG = 342;

	public static final int ID_LIGHT_PNG = 343;
	public static final int ID_ARROW_PNG = 344;

	public static final int ID_SMOKE_PNG = 345;
	public static final int ID_SUPPORT_PNG = 346;
	public static final int ID_GOAL_NEW_PNG = 347;
	public static final int ID_PLAYER2005_PNG = 348;

	public static final int ID_FIELD_2006_1_PNG = 349;
	public static final int ID_FIELD_2006_2_PNG = 350;


	/**
	 * ID_PLAYER and the other ID_ constants below are both the actor type read by loadActors and
	 * the animation ID; the constants after each one are action indices within that animation, as
	 * passed to setAction.
	 */
	public static final int ID_PLAYER = 0;
	public static final int PLAYER_WAIT_0 = 0;
	public static final int PLAYER_WAIT_45 = 1;
	public static final int PLAYER_WAIT_90 = 2;
	public static final int PLAYER_WAIT_135 = 3;
	public static final int PLAYER_WAIT_180 = 4;
	public static final int PLAYER_MOVE_LEFT_0 = 5;
	public static final int PLAYER_MOVE_LEFT_45 = 6;
	public static final int PLAYER_MOVE_LEFT_90 = 7;
	public static final int PLAYER_MOVE_LEFT_135 = 8;
	public static final int PLAYER_MOVE_LEFT_180 = 9;
	public static final int PLAYER_MOVE_RIGHT_0 = 10;
	public static final int PLAYER_MOVE_RIGHT_45 = 11;
	public static final int PLAYER_MOVE_RIGHT_90 = 12;
	public static final int PLAYER_MOVE_RIGHT_135 = 13;
	public static final int PLAYER_MOVE_RIGHT_180 = 14;
	public static final int PLAYER_KICK_NORMAL_0 = 15;
	public static final int PLAYER_KICK_NORMAL_45 = 16;
	public static final int PLAYER_KICK_NORMAL_90 = 17;
	public static final int PLAYER_KICK_NORMAL_135 = 18;
	public static final int PLAYER_KICK_NORMAL_180 = 19;
	public static final int PLAYER_CONTROL_SIDE_0 = 20;
	public static final int PLAYER_CONTROL_SIDE_45 = 21;
	public static final int PLAYER_CONTROL_SIDE_90 = 22;
	public static final int PLAYER_CONTROL_SIDE_135 = 23;
	public static final int PLAYER_CONTROL_SIDE_180 = 24;
	public static final int PLAYER_CONTROL_SIDE_NORMAL_0 = 25;
	public static final int PLAYER_CONTROL_SIDE_NORMAL_45 = 26;
	public static final int PLAYER_CONTROL_SIDE_NORMAL_90 = 27;
	public static final int PLAYER_CONTROL_SIDE_NORMAL_135 = 28;
	public static final int PLAYER_CONTROL_SIDE_NORMAL_180 = 29;
	public static final int PLAYER_CONTROL_SIDE_SLOW_0 = 30;
	public static final int PLAYER_CONTROL_SIDE_SLOW_45 = 31;
	public static final int PLAYER_CONTROL_SIDE_SLOW_90 = 32;
	public static final int PLAYER_CONTROL_SIDE_SLOW_135 = 33;
	public static final int PLAYER_CONTROL_SIDE_SLOW_180 = 34;
	public static final int PLAYER_CONTROL_HIGH_0 = 35;
	public static final int PLAYER_CONTROL_HIGH_45 = 36;
	public static final int PLAYER_CONTROL_HIGH_90 = 37;
	public static final int PLAYER_CONTROL_HIGH_135 = 38;
	public static final int PLAYER_CONTROL_HIGH_180 = 39;
	public static final int PLAYER_CONTROL_HIGH_NORMAL_0 = 40;
	public static final int PLAYER_CONTROL_HIGH_NORMAL_45 = 41;
	public static final int PLAYER_CONTROL_HIGH_NORMAL_90 = 42;
	public static final int PLAYER_CONTROL_HIGH_NORMAL_135 = 43;
	public static final int PLAYER_CONTROL_HIGH_NORMAL_180 = 44;
	public static final int PLAYER_CONTROL_HIGH_SLOW_0 = 45;
	public static final int PLAYER_CONTROL_HIGH_SLOW_45 = 46;
	public static final int PLAYER_CONTROL_HIGH_SLOW_90 = 47;
	public static final int PLAYER_CONTROL_HIGH_SLOW_135 = 48;
	public static final int PLAYER_CONTROL_HIGH_SLOW_180 = 49;
	public static final int PLAYER_TACKLE_0 = 50;
	public static final int PLAYER_TACKLE_45 = 51;
	public static final int PLAYER_TACKLE_90 = 52;
	public static final int PLAYER_TACKLE_135 = 53;
	public static final int PLAYER_TACKLE_180 = 54;
	public static final int PLAYER_TACKLE_SLOW_0 = 55;
	public static final int PLAYER_TACKLE_SLOW_45 = 56;
	public static final int PLAYER_TACKLE_SLOW_90 = 57;
	public static final int PLAYER_TACKLE_SLOW_135 = 58;
	public static final int PLAYER_TACKLE_SLOW_180 = 59;
	public static final int PLAYER_TURN90_0 = 60;
	public static final int PLAYER_TURN90_90 = 61;
	public static final int PLAYER_TURN90_180 = 62;
	public static final int PLAYER_TURN90_270 = 63;
	public static final int PLAYER_TURN90_NORMAL_0 = 64;
	public static final int PLAYER_TURN90_NORMAL_90 = 65;
	public static final int PLAYER_TURN90_NORMAL_180 = 66;
	public static final int PLAYER_TURN90_NORMAL_270 = 67;
	public static final int PLAYER_TURN90_SLOW_0 = 68;
	public static final int PLAYER_TURN90_SLOW_90 = 69;
	public static final int PLAYER_TURN90_SLOW_180 = 70;
	public static final int PLAYER_TURN90_SLOW_270 = 71;
	public static final int PLAYER_TURN180_0 = 72;
	public static final int PLAYER_TURN180_90 = 73;
	public static final int PLAYER_TURN180_180 = 74;
	public static final int PLAYER_TURN180_NORMAL_0 = 75;
	public static final int PLAYER_TURN180_NORMAL_90 = 76;
	public static final int PLAYER_TURN180_NORMAL_180 = 77;
	public static final int PLAYER_TURN180_SLOW_0 = 78;
	public static final int PLAYER_TURN180_SLOW_90 = 79;
	public static final int PLAYER_TURN180_SLOW_180 = 80;
	public static final int PLAYER_WIN_RUN_45 = 81;
	public static final int PLAYER_WIN_RUN_135 = 82;
	public static final int PLAYER_RUN_0 = 83;
	public static final int PLAYER_RUN_45 = 84;
	public static final int PLAYER_RUN_90 = 85;
	public static final int PLAYER_RUN_135 = 86;
	public static final int PLAYER_RUN_180 = 87;
	public static final int PLAYER_BACK_0 = 88;
	public static final int PLAYER_BACK_45 = 89;
	public static final int PLAYER_BACK_90 = 90;
	public static final int PLAYER_BACK_135 = 91;
	public static final int PLAYER_BACK_180 = 92;
	public static final int PLAYER_HEADER_JUMP_0 = 93;
	public static final int PLAYER_HEADER_JUMP_45 = 94;
	public static final int PLAYER_HEADER_JUMP_90 = 95;
	public static final int PLAYER_HEADER_JUMP_135 = 96;
	public static final int PLAYER_HEADER_JUMP_180 = 97;
	public static final int PLAYER_STAGGER_0 = 98;
	public static final int PLAYER_STAGGER_45 = 99;
	public static final int PLAYER_STAGGER_90 = 100;
	public static final int PLAYER_STAGGER_135 = 101;
	public static final int PLAYER_STAGGER_180 = 102;
	public static final int PLAYER_SLIDE_0 = 103;
	public static final int PLAYER_SLIDE_45 = 104;
	public static final int PLAYER_SLIDE_90 = 105;
	public static final int PLAYER_SLIDE_135 = 106;
	public static final int PLAYER_SLIDE_180 = 107;
	public static final int PLAYER_KICK_STRONG_0 = 108;
	public static final int PLAYER_KICK_STRONG_45 = 109;
	public static final int PLAYER_KICK_STRONG_90 = 110;
	public static final int PLAYER_KICK_STRONG_135 = 111;
	public static final int PLAYER_KICK_STRONG_180 = 112;
	public static final int PLAYER_TURN180_NOBALL_0 = 113;
	public static final int PLAYER_TURN180_NOBALL_90 = 114;
	public static final int PLAYER_TURN180_NOBALL_180 = 115;
	public static final int PLAYER_KICK_NORMAL_TURN90_0 = 116;
	public static final int PLAYER_KICK_NORMAL_TURN90_90 = 117;
	public static final int PLAYER_KICK_NORMAL_TURN90_180 = 118;
	public static final int PLAYER_KICK_NORMAL_TURN90_270 = 119;
	public static final int PLAYER_KICK_STRONG_TURN90_0 = 120;
	public static final int PLAYER_KICK_STRONG_TURN90_90 = 121;
	public static final int PLAYER_KICK_STRONG_TURN90_180 = 122;
	public static final int PLAYER_KICK_STRONG_TURN90_270 = 123;
	public static final int PLAYER_KICK_NORMAL_TURN180_0 = 124;
	public static final int PLAYER_KICK_NORMAL_TURN180_90 = 125;
	public static final int PLAYER_KICK_NORMAL_TURN180_180 = 126;
	public static final int PLAYER_KICK_STRONG_TURN180_0 = 127;
	public static final int PLAYER_KICK_STRONG_TURN180_90 = 128;
	public static final int PLAYER_KICK_STRONG_TURN180_180 = 129;
	public static final int PLAYER_GET_UP_0 = 130;
	public static final int PLAYER_GET_UP_45 = 131;
	public static final int PLAYER_GET_UP_90 = 132;
	public static final int PLAYER_GET_UP_135 = 133;
	public static final int PLAYER_GET_UP_180 = 134;
	public static final int PLAYER_FALL_DOWN_0 = 135;
	public static final int PLAYER_FALL_DOWN_45 = 136;
	public static final int PLAYER_FALL_DOWN_90 = 137;
	public static final int PLAYER_FALL_DOWN_135 = 138;
	public static final int PLAYER_FALL_DOWN_180 = 139;
	public static final int PLAYER_TURN_FAST_0 = 140;
	public static final int PLAYER_TURN_FAST_90 = 141;
	public static final int PLAYER_TURN_FAST_180 = 142;
	public static final int PLAYER_RUN_FAST_0 = 143;
	public static final int PLAYER_RUN_FAST_45 = 144;
	public static final int PLAYER_RUN_FAST_90 = 145;
	public static final int PLAYER_RUN_FAST_135 = 146;
	public static final int PLAYER_RUN_FAST_180 = 147;
	public static final int PLAYER_STAND02_0 = 148;
	public static final int PLAYER_STAND02_45 = 149;
	public static final int PLAYER_STAND02_90 = 150;
	public static final int PLAYER_STAND02_135 = 151;
	public static final int PLAYER_STAND02_180 = 152;
	public static final int PLAYER_COP_STAND = 153;
	public static final int PLAYER_THROWIN_READY_45 = 154;
	public static final int PLAYER_THROWIN_READY_135 = 155;
	public static final int PLAYER_THROWIN_45 = 156;
	public static final int PLAYER_THROWIN_135 = 157;
	public static final int PLAYER_WIN_NORMAL_45 = 158;
	public static final int PLAYER_WIN_NORMAL_135 = 159;
	public static final int PLAYER_LOSE_POSE_0 = 160;
	public static final int PLAYER_LOSE_POSE_45 = 161;
	public static final int PLAYER_LOSE_POSE_90 = 162;
	public static final int PLAYER_LOSE_POSE_135 = 163;
	public static final int PLAYER_LOSE_POSE_180 = 164;
	public static final int PLAYER_LOSE_CRY_45 = 165;
	public static final int PLAYER_LOSE_CRY_135 = 166;
	public static final int PLAYER_WIN_EXTREME_45 = 167;
	public static final int PLAYER_WIN_EXTREME_135 = 168;
	public static final int PLAYER_WIN_EXTREME2_0 = 169;
	public static final int PLAYER_WIN_EXTREME2_45 = 170;
	public static final int PLAYER_WIN_EXTREME2_90 = 171;
	public static final int PLAYER_WIN_EXTREME2_135 = 172;
	public static final int PLAYER_WIN_EXTREME2_180 = 173;
	public static final int PLAYER_BIKE_45 = 174;
	public static final int PLAYER_BIKE_135 = 175;
	public static final int PLAYER_LYING_TURN_0 = 176;
	public static final int PLAYER_LYING_TURN_45 = 177;
	public static final int PLAYER_LYING_TURN_90 = 178;
	public static final int PLAYER_LYING_TURN_135 = 179;
	public static final int PLAYER_LYING_TURN_180 = 180;
	public static final int PLAYER_GALLARY_WIN = 181;
	public static final int PLAYER_THROUGH_PASS_0 = 182;
	public static final int PLAYER_THROUGH_PASS_45 = 183;
	public static final int PLAYER_THROUGH_PASS_90 = 184;
	public static final int PLAYER_THROUGH_PASS_135 = 185;
	public static final int PLAYER_THROUGH_PASS_180 = 186;
	public static final int PLAYER_SHOT_0 = 187;
	public static final int PLAYER_SHOT_45 = 188;
	public static final int PLAYER_SHOT_90 = 189;
	public static final int PLAYER_SHOT_135 = 190;
	public static final int PLAYER_SHOT_180 = 191;
	public static final int PLAYER_INJURED_45 = 192;
	public static final int PLAYER_INJURED_135 = 193;
	public static final int PLAYER_TIRE_0 = 194;
	public static final int PLAYER_TIRE_45 = 195;
	public static final int PLAYER_TIRE_90 = 196;
	public static final int PLAYER_TIRE_135 = 197;
	public static final int PLAYER_TIRE_180 = 198;
	public static final int PLAYER_WIN_FLIP = 199;
	public static final int PLAYER_WIN_JUMP_45 = 200;
	public static final int PLAYER_WIN_JUMP_135 = 201;


	/**
	 * Goalkeeper action numbers restart at 0 and overlap the player actions, so they are only
	 * meaningful with the goalkeeper animation.
	 */
	public static final int ID_GOALKEEPER = 1;
	public static final int GOALKEEPER_SAVE_MID_GROUND_0 = 0;
	public static final int GOALKEEPER_SAVE_MID_GROUND_45 = 1;
	public static final int GOALKEEPER_SAVE_MID_GROUND_90 = 2;
	public static final int GOALKEEPER_SAVE_MID_GROUND_135 = 3;
	public static final int GOALKEEPER_SAVE_MID_GROUND_180 = 4;
	public static final int GOALKEEPER_UP_TO_STAND_0 = 5;
	public static final int GOALKEEPER_UP_TO_STAND_45 = 6;
	public static final int GOALKEEPER_UP_TO_STAND_90 = 7;
	public static final int GOALKEEPER_UP_TO_STAND_135 = 8;
	public static final int GOALKEEPER_UP_TO_STAND_180 = 9;
	public static final int GOALKEEPER_GUARD_0 = 10;
	public static final int GOALKEEPER_GUARD_45 = 11;
	public static final int GOALKEEPER_GUARD_90 = 12;
	public static final int GOALKEEPER_GUARD_135 = 13;
	public static final int GOALKEEPER_GUARD_180 = 14;
	public static final int GOALKEEPER_SAVE_MID_JUMP_45 = 15;
	public static final int GOALKEEPER_SAVE_MID_JUMP_135 = 16;
	public static final int GOALKEEPER_STAND_WITH_BALL_45 = 17;
	public static final int GOALKEEPER_STAND_WITH_BALL_135 = 18;
	public static final int GOALKEEPER_KICK_OUT_45 = 19;
	public static final int GOALKEEPER_KICK_OUT_135 = 20;
	public static final int GOALKEEPER_SAVE_SIDE_DOWN_0 = 21;
	public static final int GOALKEEPER_SAVE_SIDE_DOWN_90 = 22;
	public static final int GOALKEEPER_SAVE_SIDE_DOWN_180 = 23;
	public static final int GOALKEEPER_SAVE_SIDE_DOWN_270 = 24;

	/**
	 * For the ball, draw always passes variant 0 to Animation.draw.
	 */
	public static final int ID_BALL = 2;
	public static final int BALL_FORWARD = 0;
	public static final int BALL_BALLSHADOW_BLUE_1 = 1;
	public static final int BALL_BALLSHADOW_BLUE_2 = 2;
	public static final int BALL_BALLSHADOW_BLUE_3 = 3;
	public static final int BALL_BALLSHADOW_BLUE_4 = 4;
	public static final int BALL_BALLSHADOW_RED_1 = 5;
	public static final int BALL_BALLSHADOW_RED_2 = 6;
	public static final int BALL_BALLSHADOW_RED_3 = 7;
	public static final int BALL_BALLSHADOW_RED_4 = 8;

	public static final int ID_GOALL = 3;
	public static final int GOALL_LEFT = 0;
	public static final int GOALL_RIGHT = 1;
	public static final int GOALL_LEFT_IN = 2;
	public static final int GOALL_RIGHT_IN = 3;

	/**
	 * Arrow actions: the RIGHT variants serve the left and right screen edges, flipped for the
	 * left, the DOWN variants sit above players or on the top and bottom edges, and the two
	 * SHADOW_BALL actions draw the ball's shadow.
	 */
	public static final int ID_ARROW = 4;
	public static final int ARROW_WITHBALL_RIGHT = 0;
	public static final int ARROW_WITHBALL_DOWN = 1;
	public static final int ARROW_RECEIVER_RIGHT = 2;
	public static final int ARROW_RECEIVER_DOWN = 3;
	public static final int ARROW_RECEIVER_POOR_RIGHT = 4;
	public static final int ARROW_RECEIVER_POOR_DOWN = 5;
	public static final int ARROW_RECEIVER_GOOD_RIGHT = 6;
	public static final int ARROW_RECEIVER_GOOD_DOWN = 7;
	public static final int ARROW_BLACK_RIGHT = 8;
	public static final int ARROW_BLACK_DOWN = 9;
	public static final int ARROW_TARGET = 10;
	public static final int ARROW_SHADOW_BALL_GROUND = 11;
	public static final int ARROW_SHADOW_BALL_AIR = 12;
	public static final int ARROW_MENU_ARROW_UP = 13;
	public static final int ARROW_MENU_ARROW_RIGHT = 14;
	public static final int ARROW_FORMATION_ACTIVEPOSITION = 15;
	public static final int ARROW_FORMATION_POSITION_1 = 16;
	public static final int ARROW_FORMATION_POSITION_2 = 17;
	public static final int ARROW_FORMATION_POSITION_3 = 18;
	public static final int ARROW_FORMATION_POSITION_4 = 19;
	public static final int ARROW_FORMATION_POSITION_5 = 20;
	public static final int ARROW_X = 21;
	public static final int ARROW_O = 22;
	public static final int ARROW_UP = 23;
	public static final int ARROW_DOWN = 24;
	public static final int ARROW_FAKE = 25;
	public static final int ARROW_FLAG = 26;
	public static final int ARROW_ARROWLEFT = 27;
	public static final int ARROW_ARROWRIGHT = 28;

	public static final int ID_SUPPORT = 5;
	public static final int SUPPORT_NICE_SHOOT = 0;
	public static final int SUPPORT_SUPPER_SHOOT = 1;
	public static final int SUPPORT_INCREDIBLE_SHOOT = 2;
	public static final int SUPPORT_CURVE_SHOOT = 3;
	public static final int SUPPORT_IN_THE_AREA = 4;
	public static final int SUPPORT_HEADING = 5;
	public static final int SUPPORT_BLCYCLE_SHOOT = 6;
	public static final int SUPPORT_DIVING_SHOOT = 7;
	public static final int SUPPORT_AMAZING_CURVE = 8;
	public static final int SUPPORT_IN_THE_RUN = 9;		// 飞翔般奔跑
	public static final int SUPPORT_PRECISE_PASS = 10;
	public static final int SUPPORT_DIZZING_DRIBBLE = 11;
	public static final int SUPPORT_GOOD_POSITION = 12;
	public static final int SUPPORT_KEY_TACKLE = 13;
	public static final int SUPPORT_SLIDING_TACKLE = 14;
	public static final int SUPPORT_GREAT_SAVE = 15;
	public static final int SUPPORT_CORRET_RESPOND = 16;
	public static final int SUPPORT_ONE_TWO = 17;

	public static final int ID_SMOKE = 6;
	public static final int SMOKE_SMOKE = 0;

	public static final int ID_SFX = 7;
	public static final int SFX_KICK_EFFECT_90 = 0;
	public static final int SFX_KICK_EFFECT_180 = 1;
	public static final int SFX_KICK_EFFECT_0 = 2;

	public static final int ID_FLASHLIGHT = 8;
	public static final int FLASHLIGHT_LIGHT = 0;

}
