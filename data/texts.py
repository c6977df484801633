"""The game's text table, s_texts (section 1 of /o.bin).

Drawn with the bitmap fonts: A-Z (a-z draw as A-Z), 0-9 and :.-',%#?/!@() only; any other
character draws as a space. '^' starts a new line where the code splits lines. '~', '*', '#'
and a leading '-' are markers that the code replaces where noted.
"""
TEXTS = [
    "MAIN MENU",  # 0 main menu title, pre-match/more-games entry, soft key on tables
    "MATCH SETUP",  # 1 match settings title (102)
    "SELECT TEAM",  # 2 team selection title (103)
    "SELECT KIT",  # 3 kit selection title (104)
    "LOAD CUP",  # 4 unused
    "CUP TABLE",  # 5 cup tables title (114/116/126)
    "LEAGUE TABLE",  # 6 league table title (114/116)
    "RESULT",  # 7 match result title (106)
    "ALL RESULTS",  # 8 other results title (115)
    "TEAM PREVIEW",  # 9 team preview title (109)
    "PRE-MATCH",  # 10 pre-match menu title (108)
    "LINE-UP",  # 11 line-up and substitutions title (105)
    "SELECT",  # 12 left soft key on options and sound prompt
    "BACK",  # 13 unused
    "MENU",  # 14 unused
    "OK",  # 15 unused
    "CANCEL",  # 16 unused
    "QUICK MATCH",  # 17 main menu entry 0
    "FRIENDLY",  # 18 main menu entry 1
    "GO FOR 2006",  # 19 main menu entry 2, title of its submenu (129)
    "CUPS",  # 20 main menu entry 3, cups submenu title
    "LEAGUE",  # 21 main menu entry 4, league title, league start and results bar
    "PENALTY SHOOT-OUT",  # 22 main menu entry 5
    "TRAINING",  # 23 main menu entry 6, training title, pause scroll in free training
    "OPTIONS",  # 24 main menu entry 7, options title
    "MORE GAMES",  # 25 main menu entry 8
    "ABOUT",  # 26 main menu entry 9, about title
    "EXIT",  # 27 main menu entry 10
    "WORLD CUP",  # 28 go-for-2006 entry 0, cup 4 name, cup start banner
    "QUALIFIERS",  # 29 go-for-2006 entry 1, qualifiers start banner line 1
    "NATIONS CUP",  # 30 cup kind 0 (nations, knock-out)
    "NATIONS TROPHY",  # 31 cup kind 1 (nations, groups)
    "CLUB TROPHY",  # 32 cup kind 2 (clubs, groups)
    "CLUB CUP",  # 33 cup kind 3 (clubs, knock-out)
    "CLUB LEAGUE",  # 34 league entry 0 (16 clubs), gallery cup 6
    "NATIONS LEAGUE",  # 35 league entry 1 (32 nations), gallery cup 5
    "REWARDS",  # 36 options row: reward animations
    "RADAR",  # 37 options row: radar
    "SOUND",  # 38 options row: sound
    "CONTROLS",  # 39 options row: controls, controls title
    "GALLERY",  # 40 options row: gallery, gallery title
    "MATCH SETUP",  # 41 options row: default match settings
    "TUTORIAL 1",  # 42 training entry 0
    "TUTORIAL 2",  # 43 training entry 1
    "FREE TRAINING",  # 44 training entry 2
    "SKIP TUTORIAL",  # 45 tutorial bottom bar, left soft key (before a match)
    "END TRAINING",  # 46 tutorial bottom bar, left soft key (from training menu)
    "CHAMPIONS",  # 47 gallery: under the winning team
    "DURATION",  # 48 match settings row 0
    "DIFFICULTY",  # 49 match settings row 1
    "EXTRA TIME",  # 50 match settings row 2 (extra time and penalties)
    "GROUPS",  # 51 match settings row 2 in world cup: group draw
    "FIXED",  # 52 group draw value 0
    "RANDOM",  # 53 group draw value 1
    "EASY",  # 54 difficulty 0
    "NORMAL",  # 55 difficulty 1
    "HARD",  # 56 difficulty 2
    "GROUP 1",  # 57 unused
    "GROUP 2",  # 58 unused
    "SPD",  # 59 attribute chart right: speed
    "REF",  # 60 attribute chart left, keeper: reflexes
    "ATT",  # 61 attribute chart top: attack
    "DEF",  # 62 attribute chart bottom: defence
    "DIV",  # 63 attribute chart top, keeper: diving
    "SKL",  # 64 attribute chart left: skill
    "HOME",  # 65 kit 0
    "AWAY",  # 66 kit 1
    "FULL DEFENCE",  # 67 tactic 0
    "DEFENCE",  # 68 tactic 1, defence slider label
    "BALANCED",  # 69 tactic 2
    "ATTACK",  # 70 tactic 3, attack slider label
    "FULL ATTACK",  # 71 tactic 4
    "TACTIC",  # 72 unused
    "START MATCH",  # 73 pre-match entry 0
    "LINE-UP",  # 74 pre-match entry 1
    "TACTICS",  # 75 pre-match entry 2, tactics title
    "RESUME",  # 76 pause entry 0, replay pause, more-games exit entry
    "SUBSTITUTIONS",  # 77 pause entry 1 (also manual replay label)
    "TACTICS",  # 78 pause entry 2
    "OPTIONS",  # 79 pause entry 3
    "END MATCH",  # 80 pause entry 4, confirm title type 0
    "QUIT GAME",  # 81 pause entry 5, confirm title type 1
    "NEW GAME",  # 82 new/continue entry 0
    "CONTINUE",  # 83 new/continue entry 1 and title (110)
    "#",  # 84 table column: position
    "PTS",  # 85 table column: points
    "W",  # 86 table column: won
    "D",  # 87 table column: drawn
    "L",  # 88 table column: lost
    "GD",  # 89 table column: goal difference
    "GROUP",  # 90 group label, followed by " A".." H"
    "GROUP STAGE",  # 91 results bar in the group stage
    "LAST 16",  # 92 knock-out round 1
    "QUARTER-FINALS",  # 93 knock-out round 2
    "SEMI-FINALS",  # 94 knock-out round 3
    "FINAL",  # 95 knock-out round 4
    "GOAL KICK",  # 96 match banner
    "CORNER",  # 97 match banner
    "FREE KICK",  # 98 panel text (unused by the panel)
    "THROW-IN",  # 99 match banner
    "PENALTY",  # 100 match banner, shoot-out box, shoot-out goal mark
    "OFFSIDE",  # 101 match banner
    "FOUL",  # 102 match banner
    "FORMATION",  # 103 formation label
    "SKIP",  # 104 skip label in intro, replay, game over, champion
    "GK",  # 105 role 0: goalkeeper
    "DF",  # 106 role 1: defender
    "MF",  # 107 role 2: midfielder
    "FW",  # 108 role 3: forward
    "YES",  # 109 yes, extra time on
    "NO",  # 110 no, extra time off
    "GAME OVER",  # 111 game over banner
    "HINT",  # 112 match loading title
    "PAUSE",  # 113 pause title
    "ON",  # 114 option on
    "OFF",  # 115 option off
    "CUP",  # 116 unused
    "TROPHY",  # 117 unused
    "WELL DONE!",  # 118 last banner after the champion credits
    "NOT WON YET",  # 119 gallery: cup not won
    "START A NEW CUP.",  # 120 new cup info (one line)
    "NO CUP IN PROGRESS.^CHOOSE NEW GAME.",  # 121 continue cup info, nothing saved
    "START A NEW LEAGUE.",  # 122 new league info (one line)
    "NO LEAGUE IN PROGRESS.^CHOOSE NEW GAME.",  # 123 continue league info, nothing saved
    "WARNING:",  # 124 new game warning heading (one line)
    "ANY GAME IN PROGRESS IN^THIS MODE WILL BE LOST.",  # 125 new game warning
    "QUALIFY, THEN WIN THE^WORLD CUP IN 2006!",  # 126 new go-for-2006 info (2 lines)
    "NO GO FOR 2006 GAME IN^PROGRESS. CHOOSE^NEW GAME.",  # 127 continue go-for-2006, nothing saved
    "ROUND",  # 128 progress label: "ROUND:  n OF m"
    "SHOTS",  # 129 result stat 0
    "ON TARGET",  # 130 result stat 1
    "CORNERS",  # 131 result stat 2
    "FREE KICKS",  # 132 result stat 3
    "FOULS",  # 133 result stat 4
    "OFFSIDES",  # 134 result stat 5
    "PASSES",  # 135 result stat 6 (success %)
    "TACKLES",  # 136 result stat 7 (success %)
    "LOCKED TEAM",  # 137 team select: locked team
    "WON",  # 138 team history: wins
    "DRAWN",  # 139 team history: draws
    "LOST",  # 140 team history: losses
    "OK",  # 141 left soft key label
    "BACK",  # 142 right soft key label
    "QUALIFIED",  # 143 qualified teams map title (128)
    "QUALIFIERS",  # 144 qualifiers table title
    "HELP",  # 145 tutorial right soft key: show hint
    "SOUND IS ON.^TURN IT OFF IN OPTIONS.",  # 146 splash sound box (2 lines)
    "PENALTIES",  # 147 unused
    "PRESS 5 TO CONTINUE",  # 148 default scroll text, tutorial hint title
    "UP/DOWN TO CHOOSE, 5 TO CONFIRM",  # 149 menu scroll text
    "THE TOP TWO TEAMS OF EACH GROUP GO THROUGH TO THE KNOCK-OUT ROUNDS",  # 150 group tables scroll
    "UP/DOWN TO CHOOSE, LEFT/RIGHT TO CHANGE",  # 151 settings and tactics scroll
    "PRESS 5 TO CONFIRM",  # 152 unused
    "RIGHT SOFT KEY TO GO BACK",  # 153 about and controls scroll
    "USE THE ARROWS TO CHOOSE A TEAM, 5 TO CONFIRM",  # 154 team select scroll
    "LEFT/RIGHT TO CHANGE THE KITS, 5 TO CONFIRM",  # 155 kit select scroll
    "LEFT/RIGHT TO SEE EACH CUP",  # 156 gallery scroll
    "NEW TEAM!",  # 157 reward title: another team unlocked
    "TEAM UNLOCKED!",  # 158 reward title: own team unlocked
    "YOUR TEAM CAN NOW^BE CHOSEN IN EVERY^GAME MODE.",  # 159 reward text: own team unlocked
    "CHAMPIONS!",  # 160 champion banner (3+ chars)
    "2006",  # 161 qualifiers start banner line 2
    "-ABOUT^^A FOOTBALL GAME FOR^YOUR PHONE.^^72 TEAMS, CUPS, LEAGUES^AND THE ROAD TO 2006.^VERSION ^^-THANK YOU FOR PLAYING!",  # 162 about and champion credits (line 7 gets the version)
    "LOADING...",  # 163 menu loading
    "PRESS 5 TO PASS TO THE^TEAMMATE YOU ARE FACING.",  # 164 loading hint 0
    "HOLD 5 LONGER FOR A^STRONGER PASS.",  # 165 loading hint 1
    "PRESS # TO LOB THE BALL^OVER THE DEFENDERS.",  # 166 loading hint 2
    "PRESS 0 TO SHOOT.^HOLD 0 TO SHOOT HARDER.",  # 167 loading hint 3
    "DOUBLE TAP A DIRECTION^TO SPRINT.",  # 168 loading hint 4
    "PRESS 5 TWICE QUICKLY^FOR A ONE-TWO.",  # 169 loading hint 5
    "WITHOUT THE BALL,^PRESS 5 TO TACKLE.",  # 170 loading hint 6
    "PRESS # OR 0 FOR A^SLIDING TACKLE.^MIND THE REFEREE!",  # 171 loading hint 7
    "AT SET PIECES, USE THE^ARROWS TO CHOOSE WHO^GETS THE BALL.",  # 172 loading hint 8
    "IN A SHOOT-OUT, PICK A^DIRECTION TO DIVE WHEN^YOU ARE IN GOAL.",  # 173 loading hint 9
    "CHANGE FORMATION AND^TACTICS IN THE PAUSE MENU.",  # 174 loading hint 10
    "MAKE SUBSTITUTIONS IN^THE PAUSE MENU.",  # 175 loading hint 11
    "CROSS FROM THE WING^WITH # TO FIND A^STRIKER IN THE BOX.",  # 176 loading hint 12
    "GOOD LUCK!",  # 177 loading hint 13 (never picked)
    "BEAT LOCKED TEAMS IN^GO FOR 2006 TO^UNLOCK THEM.",  # 178 loading hint 14
    "WIN CUPS AND LEAGUES^TO FILL YOUR GALLERY.",  # 179 loading hint 15
    "THE RADAR CAN BE TURNED^ON OR OFF IN OPTIONS.",  # 180 loading hint 16
    "PRESS THE LEFT SOFT KEY^TO PAUSE THE MATCH.",  # 181 loading hint 17
    "PRESS 5",  # 182 splash: press a key
    "-MOVING^ARROWS: MOVE^DOUBLE TAP: SPRINT^-WITH THE BALL^5: PASS, HOLD FOR POWER^5 TWICE: ONE-TWO^#: LOB OR CROSS^0: SHOOT, HOLD FOR POWER^-WITHOUT THE BALL^5: TACKLE^# OR 0: SLIDING TACKLE^-SET PIECES^ARROWS: PICK A TEAMMATE^5, # OR 0: KICK^-SHOOT-OUT^ARROWS: DIVE^-MENU^LEFT SOFT KEY: PAUSE",  # 183 controls text
    "LIKES TO DRIBBLE",  # 184 player trait 1
    "STRONG IN THE AIR",  # 185 player trait 2
    "GREAT LEFT FOOT",  # 186 player trait 3
    "GREAT RIGHT FOOT",  # 187 player trait 4
    "FREE KICK EXPERT",  # 188 player trait 5
    "A FINE PASSER",  # 189 player trait 6
    "A HARD TACKLER",  # 190 player trait 7
    "READS THE GAME WELL",  # 191 player trait 8
    "FAST DOWN THE WING",  # 192 player trait 9
    "A NATURAL LEADER",  # 193 player trait 10
    "YOUNG AND TALENTED",  # 194 player trait 11
    "VERY EXPERIENCED",  # 195 player trait 12
    "A WORLD CLASS STRIKER",  # 196 star player 1
    "A WORLD CLASS PLAYMAKER",  # 197 star player 2
    "A WORLD CLASS DEFENDER",  # 198 star player 3
    "A WORLD CLASS KEEPER",  # 199 star player 4
    "THE TEAM CAPTAIN",  # 200 star player 5
    "THE STAR OF THE TEAM",  # 201 star player 6
    "A BORN GOALSCORER",  # 202 star player 7
    "A MAGICIAN ON THE BALL",  # 203 star player 8
    "A WALL IN DEFENCE",  # 204 star player 9
    "NEVER STOPS RUNNING",  # 205 star player 10
    "DEADLY FROM DISTANCE",  # 206 star player 11
    "A SET PIECE SPECIALIST",  # 207 star player 12
    "SUPERB VISION",  # 208 star player 13
    "LIGHTNING FAST",  # 209 star player 14
    "A PENALTY EXPERT",  # 210 star player 15
    "A RISING STAR",  # 211 star player 16
    "AN AVERAGE KEEPER",  # 212 keeper, weaker
    "A SAFE PAIR OF HANDS",  # 213 keeper, strong
    "A QUICK DEFENDER",  # 214 defender, quick
    "A VERY FAST DEFENDER",  # 215 defender, very fast
    "A HARD WORKING DEFENDER",  # 216 defender, defence 3
    "A SOLID DEFENDER",  # 217 defender, defence 2
    "A STRONG DEFENDER",  # 218 defender, defence 1
    "A ROCK AT THE BACK",  # 219 defender, defence 0
    "A HARD WORKING MIDFIELDER",  # 220 defensive midfielder, level 3
    "A HOLDING MIDFIELDER",  # 221 defensive midfielder, level 2
    "A STRONG HOLDING MIDFIELDER",  # 222 defensive midfielder, best
    "A BUSY MIDFIELDER",  # 223 attacking midfielder, level 3
    "AN ATTACKING MIDFIELDER",  # 224 attacking midfielder, level 2
    "A CREATIVE PLAYMAKER",  # 225 attacking midfielder, best
    "A QUICK STRIKER",  # 226 forward, quick
    "A VERY FAST STRIKER",  # 227 forward, very fast
    "A HARD WORKING STRIKER",  # 228 forward, attack 3
    "A USEFUL STRIKER",  # 229 forward, attack 2
    "A DANGEROUS STRIKER",  # 230 forward, attack 1
    "A DEADLY GOALSCORER",  # 231 forward, attack 0
    "YOU HAVE UNLOCKED^A NEW TEAM:",  # 232 reward text (2 lines, team below)
    "EVENING",  # 233 intro: replaces '#' in 235
    "AFTERNOON",  # 234 intro: replaces '#' in 235
    "GOOD #, AND WELCOME^TO THE ~ STADIUM^FOR * AGAINST *.",  # 235 intro: '#' time, '~' stadium, '*' teams
    "- AND * ARE READY^FOR THE KICK-OFF.",  # 236 intro: '-' team 0, '*' team 1
    "A CORNER KICK.^A CHANCE TO SCORE!",  # 237 corner comment
    "CORNER FOR -.",  # 238 corner comment, '-' kicking team
    "THE BALL GOES OUT^FOR A CORNER.",  # 239 corner comment
    "GOAL KICK. THE KEEPER^RESTARTS THE GAME.",  # 240 goal kick comment
    "THROW-IN.",  # 241 throw-in comment
    "~ IS CAUGHT^OFFSIDE!",  # 242 offside comment, '~' player
    "A CLEAR FOUL!",  # 243 foul comment
    "THE REFEREE BLOWS^FOR A FOUL.",  # 244 foul comment
    "THAT WAS A HARD^TACKLE.",  # 245 foul comment
    "FREE KICK AFTER^THAT FOUL.",  # 246 foul comment
    "A ~ PLAYER IS DOWN^AFTER THAT TACKLE.",  # 247 injury comment, '~' team
    "~ IS DOWN^AFTER THAT TACKLE.",  # 248 injury comment, '~' player
    "GOAL!",  # 249 goal comment
    "WHAT A GOAL!",  # 250 goal comment
    "IT IS IN THE NET!",  # 251 goal comment
    "A GREAT FINISH!",  # 252 goal comment
    "HALF-TIME^~ # *",  # 253 half-time: '~' team 0, '#' score, '*' team 1
    "FULL TIME!^~ WIN THE MATCH!",  # 254 full time, '~' winner
    "FULL TIME: A DRAW^~ # *",  # 255 full time draw: '~' team 0, '#' score, '*' team 1
    "FULL TIME. EXTRA TIME^WILL DECIDE THIS ONE.",  # 256 end of normal time, extra time next
    "HALF-TIME IN^EXTRA TIME.",  # 257 end of extra time first half
    "STILL LEVEL. IT GOES^TO PENALTIES!",  # 258 end of extra time, shoot-out next
    "~ WIN THE^SHOOT-OUT!",  # 259 shoot-out winner, '~' team
    "~ MUST FIGHT^TO GET BACK IN IT.",  # 260 comment, '~' trailing team
    "IT IS ALL LEVEL.",  # 261 comment, draw
    "A TIGHT MATCH SO FAR.",  # 262 comment, draw
    "* ARE IN BIG TROUBLE!",  # 263 comment, '*' trailing team
    "~ ARE RUNNING^THE SHOW!",  # 264 comment, '~' leading team
    "~ DOMINATE^THIS MATCH.",  # 265 comment, '~' leading team
    "WHAT A ONE-SIDED GAME!",  # 266 comment
    "THE FANS CANNOT^BELIEVE IT!",  # 267 comment
    "THIS ONE LOOKS^DECIDED.",  # 268 comment
    "A MATCH TO REMEMBER!",  # 269 comment
    "~ PASS ACCURACY:^*%",  # 270 comment: '~' team, '*' pass success percent
    "* HAVE HAD~^SHOTS SO FAR.",  # 271 comment: '*' leading team, '~' shot count
    "OLYMPIC",  # 272 stadium 0 name
    "ROYAL",  # 273 stadium 1 name
    "STADIUM",  # 274 stadium label and title
    "SUBSTITUTIONS LEFT: ~",  # 275 line-up scroll, '~' substitutions left
    "ENABLE SOUND?",  # 276 start-up sound prompt
    "BEAT THESE TEAMS IN GO FOR 2006 TO UNLOCK THEM",  # 277 team select scroll, locked rows 0-1
    "WIN A CUP OR A LEAGUE TO UNLOCK THESE TEAMS",  # 278 team select scroll, locked row 2
    "TRAINING PART 1:^DRIBBLE, SPRINT, PASS,^SHOOT AND TACKLE.",  # 279 tutorial intro, part 1
    "TRAINING PART 2:^THROUGH PASS, ONE-TWO,^CROSS AND SHOOT.",  # 280 tutorial intro, part 2
    "YOU CONTROL THE MARKED^PLAYER. GET THE BALL.",  # 281 tutorial: get the ball
    "USE THE ARROWS TO^DRIBBLE IN FOUR^DIFFERENT DIRECTIONS.",  # 282 tutorial: dribble
    "DOUBLE TAP AN ARROW^TO SPRINT WITH THE BALL.",  # 283 tutorial: sprint
    "PRESS 5 TO PASS TO A^TEAMMATE. HOLD 5 FOR^A LONGER PASS.",  # 284 tutorial: pass
    "PRESS 0 TO SHOOT.^HOLD 0 FOR MORE POWER.^SCORE A GOAL!",  # 285 tutorial: shoot
    "THE OPPONENT HAS THE^BALL. HOLD 5 TO CHASE^HIM AND WIN IT BACK.",  # 286 tutorial: chase and tackle
    "HE IS CLOSE! PRESS^# OR 0 FOR A^SLIDING TACKLE.",  # 287 tutorial: sliding tackle
    "THE BALL IS BACK IN^PLAY. CARRY ON.",  # 288 tutorial: play restarted
    "WELL DONE!^PRESS 5 TO GO ON.",  # 289 tutorial: step done
    "TRAINING COMPLETE!^YOU ARE READY TO PLAY.",  # 290 tutorial: all done
    "HOLD 5 TO PASS INTO^SPACE AHEAD OF A^RUNNING TEAMMATE.",  # 291 tutorial: through pass
    "PRESS 5 TWICE QUICKLY^FOR A ONE-TWO: PASS AND^GET THE BALL BACK.",  # 292 tutorial: one-two
    "RUN DOWN THE WING AND^PRESS # TO CROSS THE^BALL INTO THE BOX.",  # 293 tutorial: cross
    "GOAL! NOW LEARN TO^DEFEND.",  # 294 tutorial: shot done
    "GAME OF THE MONTH^FOR YOUR PHONE",  # 295 more games page 0
    "NEW THIS WEEK^FOR YOUR PHONE",  # 296 more games page 1
    "A TOP GAME^FOR YOUR PHONE",  # 297 more games page 2
    "VISIT OUR WEB PAGE^FOR MORE GAMES",  # 298 more games page 3
    "PRESS 5 TO VISIT",  # 299 more games page 3 action
    "PRESS 5 TO DOWNLOAD",  # 300 more games pages 0-2 action
    "OF",  # 301 "ROUND:  n OF m"
    "OWN GOAL",  # 302 unused
    "VS",  # 303 "TEAM VS TEAM"
    "END TRAINING",  # 304 unused
    "MENU",  # 305 unused
    "MORE GAMES",  # 306 more games exit title (135)
    "/307.png",  # 307 menu background, Image.createImage
    "/308.png",  # 308 stadium 0 preview, Image.createImage
    "/309.png",  # 309 stadium 1 preview, Image.createImage
    "/310.gli",  # 310 small cups strip, createImageFormGli
    "/311.png",  # 311 overlay tile sheet, Image.createImage
    "/312.gli",  # 312 field tiles 1, createImageFormGli
    "/313.gli",  # 313 field tiles 2, createImageFormGli
    "/314.gli",  # 314 goalkeeper sprites, Animation.loadGLI
    "/315.gli",  # 315 referee picture, createImageFormGli
    "/316.gli",  # 316 match vs/goal picture, createImageFormGli
    "/317.gli",  # 317 menu flags, createImageFormGli
    "/318.gli",  # 318 big font, createImageFormGli
    "/319.gli",  # 319 small font, createImageFormGli
    "/320.gli",  # 320 big font accents, createImageFormGli
    "/321.gli",  # 321 small font accents, createImageFormGli
    "/322.gli",  # 322 menu slot, createImageFormGli
    "/323.gli",  # 323 menu net, createImageFormGli
    "/324.gli",  # 324 menu new badge, createImageFormGli
    "/325.png",  # 325 unused (big numbers)
    "/326.gli",  # 326 unused (coach photo)
    "/327.gli",  # 327 press photo, createImageFormGli
    "/328.gli",  # 328 unused (score)
    "/329.gli",  # 329 player form icons, createImageFormGli
    "/330.gli",  # 330 match flags, createImageFormGli
    "/331.gli",  # 331 menu button, createImageFormGli
    "/332.gli",  # 332 player sprites, Animation.loadGLI
    "/cup1.gli",  # 333 cup 1, createImageFormGli
    "/cup2.gli",  # 334 cup 2, createImageFormGli
    "/cup3.gli",  # 335 cup 3, createImageFormGli
    "/cup4.gli",  # 336 cup 4, createImageFormGli
    "/cup5.gli",  # 337 cup 5, createImageFormGli
    "/cup6.gli",  # 338 cup 6, createImageFormGli
    "/cup7.gli",  # 339 cup 7, createImageFormGli
    "/340.png",  # 340 splash, Image.createImage
    "/341.png",  # 341 unused (second splash)
    "/342.png",  # 342 unused (main menu bar)
    "343.png",  # 343 animation image 0x157, Animation.load
    "344.png",  # 344 animation image 0x158, Animation.load
    "345.png",  # 345 animation image 0x159, never loaded
    "346.png",  # 346 animation image 0x15A, Animation.load
    "347.png",  # 347 animation image 0x15B, never loaded (/goal_new.png is used)
    "348.png",  # 348 animation image 0x15C, never loaded (332/314 are used)
    "349.png",  # 349 animation image 0x15D, Animation.load
    "350.png",  # 350 animation image 0x15E, Animation.load
]
