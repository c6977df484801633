/*
 * Drives the menu screens of a football game on a FullCanvas: handleScreen dispatches on
 * screenState to one handler per screen, and each handler polls isKeyJustPressed and moves on
 * through enter_screen. All state is static and shared between the handlers. selectedCells,
 * choiceIndex, bonusStep, cellCount2, indexMap and cellValues carry a team pick and tournament
 * progress along a fixed route: the selection grid (103), the pre-match screens (104, 108, 109),
 * the result screen (106), then the bracket and league screens (110–130). Progress is written with
 * persistRecord under per-mode record names and with persistGame, and every kick-off path goes
 * through loadImage(6).
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Image;

public final class DataUtils extends FullCanvas implements Runnable {
  public static int counter;
  public static long startTime = 0L;
  private static boolean helpShown = false;
  static int coinFlip;
  private static int[] intBuffer;
  public static int[][][] frameTable;
  public static byte[][] boardGrid;
  private static int cursorRow2;
  private static int cursorCol;
  private static int dragX;
  private static int dragY;
  /**
   * Row/column pairs of the grid cursor for each pick, stored at 2*pendingFlag and
   * 2*pendingFlag+1, so backing out of the second pick can restore where the first was made.
   */
  private static int[] cursorHistory;
  public static int screenState;
  public static int nextScreen;
  private static int dragZ;
  private static int pendingChoice;
  private static int layoutMode2;
  private static int extraValue;
  private static boolean cupSelected;
  public static int listOffset;
  public static final String[] helpText;
  private static Image backgroundImage;
  private static Image[] imageSet;
  public static int pendingTransition;
  private static boolean cacheValid;
  private static int returnScreen;
  private static int blinkTick;
  private static int menuIndex;
  private static int difficulty;
  private static int currentMode;
  private static int pendingFlag;
  private static int[] selectedCells;
  static int compareRow;
  static int firstVisible;
  private static boolean animating;
  public static int frameTick;
  public static int posY;
  public static int posZ;
  public static short[][] shortTable;
  private static boolean animating3;
  private static boolean firstMove;
  private static boolean autoPlay;
  private static int lastStatus;
  public static int modeNext;
  private static int difficultyLevel;
  private static int timeLimit;
  private static int halfLength;
  public static boolean autoReturn;
  private static int matchMode;
  public static int bonusCount;
  private static boolean needsRedraw;
  private static int pendingTeamIndex;
  private static int savedAttackShift;
  private static int savedDefenseShift;
  public static int savedOption;
  public static int pitchColor;
  public static int gameMode2;
  public static int homeKitColor;
  public static int entityCount;
  public static int homeTrimColor;
  public static int menuIndex2;
  public static int awayTrimColor;
  public static int formCount;
  public static int homeShortColor;
  public static int awayShortColor;
  public static int homeSockColor;
  public static int awaySockColor;
  public static int homeKeeperColor;
  public static int awayKeeperColor;
  public static int scoreColor;
  private static byte[] playerTokens;
  private static boolean isFirstChoice;
  public static int dragOffsetX;
  public static int credits;
  public static int dragOffsetZ;
  private static final byte[] rankTable;
  private static int timeBudget;
  private static boolean introDone;
  private static boolean outroDone;
  private static byte[] cellValues;
  private static final byte[] groupOffsets;
  static final short[] groupSizes;
  private static byte[] indexMap;
  private static int bonusStep;
  private static int choiceIndex;
  private static int nextCell;
  private static byte flag;
  private static boolean isLeagueMode;
  private static int cellCount2;
  private static int dropPosition;
  private static int gameType;
  private static int effectVariant;
  private static int cupIndex;
  private static int lockMask;
  private static boolean bigBoard;
  private static int clipLevel;
  private static int endFlag;
  private static byte[] cardValues;

/** Handles key input for the current menu screen. */
  private static void handleScreen() {
    // Screens with no case here, such as 3 or 133, ignore input in this dispatcher.
    switch (screenState) {
        case 15:
            handleScreen_case_15();
            break;
        case 101:
            handleScreen_case_101();
            break;
        case 102:
            handleScreen_case_102();
            break;
        case 103:
            handleScreen_case_103();
            break;
        case 104:
            handleScreen_case_104();
            break;
        case 105:
            handleScreen_case_105();
            break;
        case 106:
            handleScreen_case_106();
            break;
        case 107:
            handleScreen_case_107();
            break;
        case 108:
            handleScreen_case_108();
            break;
        case 109:
            handleScreen_case_109();
            break;
        case 110:
            handleScreen_case_110();
            break;
        case 111:
            handleScreen_case_111();
            break;
        case 112:
            handleScreen_case_112();
            break;
        case 113:
            handleScreen_case_113();
            break;
        case 114:
            handleScreen_case_114();
            break;
        case 115:
            handleScreen_case_115();
            break;
        case 116:
            handleScreen_case_116();
            break;
        case 119:
            handleScreen_case_119();
            break;
        case 120:
            handleScreen_case_120();
            break;
        case 121:
            handleScreen_case_121();
            break;
        case 122:
            handleScreen_case_122();
            break;
        case 124:
            handleScreen_case_124();
            break;
        case 125:
            handleScreen_case_125();
            break;
        case 126:
            handleScreen_case_126();
            break;
        case 127:
            handleScreen_case_127();
            break;
        case 128:
            handleScreen_case_128();
            break;
        case 129:
            handleScreen_case_129();
            break;
        case 130:
            handleScreen_case_130();
            break;
        case 131:
            handleScreen_case_131();
            break;
        case 132:
            handleScreen_case_132();
            break;
        default:
            break;
        }
  }

private static void handleScreen_case_15() {
if(isKeyJustPressed(8448)){
isFirstChoice=(menuIndex==0);
enter_screen(101);
}
}

private static void handleScreen_case_101() {
// Screen 102 returns to returnScreen on cancel, so entering it from item 1 comes back to this
// menu.
returnScreen=101;
if(isKeyJustPressed(16)){
// The list has 11 entries shown 7 at a time, so listOffset runs 0..4. Stepping down from the last
// visible row (listOffset+6) scrolls the window, and at offset 4 (index 10) the window resets to 0
// as the index leaves the end of the list.
if(menuIndex==((listOffset+7)-1)){
if(listOffset==4){
listOffset=0;
}
else{
listOffset++;
}
}
menuIndex++;
menuIndex=wrapIndex(menuIndex,11);
}
else if(isKeyJustPressed(1)){
// Mirror of the downward case: stepping up from the top visible row scrolls back, and from offset
// 0 the window jumps to 4.
if(menuIndex==listOffset){
if(listOffset==0){
listOffset=4;
}
else{
listOffset--;
}
}
menuIndex--;
menuIndex=wrapIndex(menuIndex,11);
}
else if(isKeyJustPressed(8448)){
// Kept so that screen 125 can go back to 120 when item 7 was chosen.
pendingTransition=menuIndex;
firstMove=false;
switch(menuIndex){
case 0:
firstMove=true;
difficulty=0;
gameType=0;
// pick two different random teams from the same group
do{
// Redraws while isLocked returns true for the index. For example, a first pick of 60 limits the
// second draw to 56..71, and a second pick equal to the first is redrawn.
selectedCells[0]=randomRange(0,71);
}while(isLocked(selectedCells[0]));
do{
if(selectedCells[0]<56){
selectedCells[1]=randomRange(0,55);
}
else{
selectedCells[1]=randomRange(56,71);
}
}while((selectedCells[0]==selectedCells[1])||isLocked(selectedCells[1]));
loadEntry(0,selectedCells[0],0);
loadEntry(1,selectedCells[1],0);
introDone=false;
outroDone=false;
modeNext=0;
// When both teams have equal playerTokens, the second team is reloaded with variant 1 and modeNext
// starts at 1, matching the modeNext%2 rule used on screen 104.
if(playerTokens[0]==playerTokens[1]){
modeNext=1;
loadEntry(1,selectedCells[1],1);
}
enter_screen(104);
return;
case 1:
enter_screen(102);
gameType=0;
return;
case 2:
cupSelected=true;
layoutMode2=0;
enter_screen(129);
return;
case 3:
layoutMode2=1;
enter_screen(129);
return;
case 4:
bonusStep=0;
gameType=2;
introDone=false;
outroDone=false;
layoutMode2=2;
enter_screen(129);
return;
case 5:
autoPlay=true;
gameType=0;
// Demo play uses the first rankTable entry, and the budget is entry*60*1000; for example, an entry
// of 2 gives 120000.
timeBudget=((rankTable[0]*60)*1000);
introDone=true;
outroDone=true;
enter_screen(103);
return;
case 6:
enter_screen(131);
return;
case 7:
enter_screen(120);
return;
case 8:
enter_screen(132);
// Help state is persisted only the first time this item is opened.
if(!helpShown){
helpShown=true;
persistGame(true);
return;
}
break;
case 9:
enter_screen(119);
return;
case 10:
matchMode=1;
enter_screen(124);
return;
}
return;
}
}

private static void handleScreen_case_102() {
// When the screen was reached from 120, only key 256 confirms and the 8192 key is ignored.
if(isKeyJustPressed(256)||(returnScreen==120?false:isKeyJustPressed(8192))){
if(returnScreen==120){
// Coming from 120, confirm saves dragOffsetX and the difficulty as credits and currentMode instead
// of starting play.
credits=dragOffsetX;
currentMode=difficulty;
persistGame(true);
enter_screen(returnScreen);
}
else{
enter_screen(103);
// The budget is the chosen difficulty's rankTable entry times 60000. In friendly mode, intro and
// outro are skipped only when lastStatus is 0.
timeBudget=((rankTable[difficulty]*60)*1000);
if(gameType==0){
introDone=outroDone=lastStatus==0;
}
}
}
else if(isKeyJustPressed(4096)){
enter_screen(returnScreen);
// Cancelling back to 110 calls persistRecord with false for the current mode, using the same
// record-name rule as screen 129.
if(returnScreen==110){
if(layoutMode2==0){
if(!bigBoard){
persistRecord(false,("cup_sav"+cupIndex));
}
else{
persistRecord(false,"go2006_sav");
effectVariant=clipLevel==0?1:0;
}
}
else if(layoutMode2==1){
persistRecord(false,("cup_sav"+cupIndex));
}
else{
persistRecord(false,("league_sav"+effectVariant));
}
}
if(returnScreen==120){
credits=dragOffsetX;
currentMode=difficulty;
persistGame(true);
}
}
}

private static void handleScreen_case_103() {
if(isKeyJustPressed(8448)){
// In friendly and cup modes on the small board, a cell value for which isLocked holds cannot be
// confirmed.
if((!bigBoard&&((gameType==1)||(gameType==0)))&&isLocked(boardGrid[cursorRow2][cursorCol])){
}
else{
needsRedraw=true;
if((gameType==1)&&(pendingFlag==0)){
// bb is the team value under the cursor. Cups 0 and 3 restart the bracket at bonusStep 3 with
// effectVariant 0.
byte bb=boardGrid[cursorRow2][cursorCol];
if(!bigBoard&&((cupIndex==0)||(cupIndex==3))){
effectVariant=0;
bonusStep=3;
shuffleDeck(dragOffsetZ==0,cellCount2);
boolean found=false;
// The loop runs to the end instead of breaking because it also rewrites cellValues as
// 0..cellCount2-1. A team not found in indexMap is added through placeSymbol.
for(int i=0;i<cellCount2;i++){
cellValues[i]=(byte)i;
if(indexMap[i]==bb){
selectedCells[0]=i;
choiceIndex=i;
found=true;
}
}
if(!found){
placeSymbol(bb,false);
}
enter_screen(113);
return;
}
boolean b=false;
// Cup 4 with extraValue 0 shuffles with false and passes true to placeSymbol; other cups shuffle
// according to dragOffsetZ.
if(!bigBoard&&((cupIndex==4)&&(extraValue==0))){
shuffleDeck(false,cellCount2);
b=true;
}
else{
shuffleDeck(dragOffsetZ==0,cellCount2);
}
boolean found=false;
for(int i=0;i<cellCount2;i++){
if(indexMap[i]==bb){
selectedCells[0]=i;
choiceIndex=i;
found=true;
break;
}
}
if(!found){
placeSymbol(bb,b);
}
// Slots form groups of four, so choiceIndex 9, for example, gives dropPosition 2.
dropPosition=choiceIndex>>2;
enter_screen(113);
return;
}
else if((gameType==2)&&(pendingFlag==0)){
shuffleDeck(dragOffsetZ==0,cellCount2);
byte bb=boardGrid[cursorRow2][cursorCol];
if(isLocked(bb)){
return;
}
boolean b=false;
for(int i=0;i<cellCount2;i++){
if(indexMap[i]==bb){
selectedCells[0]=i;
choiceIndex=i;
b=true;
break;
}
}
if(b==false){
placeSymbol(bb,false);
}
enter_screen(113);
}
else{
// In two-pick mode, pendingFlag 0 is the first team and 1 the second. Each pick stores its row and
// column so that back can return to it.
cursorHistory[(pendingFlag*2)]=cursorRow2;
cursorHistory[((pendingFlag*2)+1)]=cursorCol;
selectedCells[pendingFlag]=boardGrid[cursorRow2][cursorCol];
if(pendingFlag==0){
pendingFlag++;
// The second cursor starts in the same row, at column 1 if the first pick's value is 0 and at
// column 0 otherwise. The team there is loaded at once as the default.
if(selectedCells[0]==0){
cursorCol=1;
}
else{
cursorCol=0;
}
cursorHistory[(pendingFlag*2)]=cursorRow2;
cursorHistory[((pendingFlag*2)+1)]=cursorCol;
selectedCells[pendingFlag]=boardGrid[cursorRow2][cursorCol];
loadEntry(pendingFlag,selectedCells[pendingFlag],0);
}
else{
modeNext=0;
if(playerTokens[0]==playerTokens[1]){
modeNext=1;
loadEntry(1,selectedCells[1],1);
}
enter_screen(104);
}
}
}
}
else if(isKeyJustPressed(4096)){
needsRedraw=true;
// Back undoes the second pick by restoring the first pick's cursor. With nothing picked, it leaves
// to 101 in demo play or to 102 otherwise.
if(pendingFlag>0){
pendingFlag--;
cursorRow2=cursorHistory[(pendingFlag*2)];
cursorCol=cursorHistory[((pendingFlag*2)+1)];
loadEntry(pendingFlag,boardGrid[cursorRow2][cursorCol],0);
}
else{
if(autoPlay){
enter_screen(101);
}
else{
enter_screen(102);
}
}
}
// Navigation runs only while a pick is still open, and every move reloads the team under the
// cursor into the current slot.
if(pendingFlag<2){
if(isKeyJustPressed(85)){
needsRedraw=true;
if(isKeyJustPressed(4)){
cursorCol++;
// Columns wrap between dragX and dragY. Landing on a (byte)0xFF cell puts the cursor in row 0.
if(cursorCol>dragY){
cursorCol=dragX;
}
if(boardGrid[cursorRow2][cursorCol]==(byte)0xFF){
cursorRow2=0;
}
}
else if(isKeyJustPressed(64)){
cursorCol--;
if(cursorCol<dragX){
cursorCol=dragY;
}
if(boardGrid[cursorRow2][cursorCol]==(byte)0xFF){
cursorRow2=0;
}
}
else if(isKeyJustPressed(1)){
if(cursorRow2>0){
cursorRow2--;
}
}
else if(isKeyJustPressed(16)){
// On the big board, columns 8..15 (cursorCol>>3 == 1) allow only rows 0 and 1. Elsewhere, moving
// down stops at row 3 or before a 0xFF cell.
if(bigBoard&&((cursorCol>>3)==1)){
if(cursorRow2<1){
cursorRow2++;
}
}
else if((cursorRow2<3)&&(boardGrid[(cursorRow2+1)][cursorCol]!=(byte)0xFF)){
cursorRow2++;
}
}
loadEntry(pendingFlag,boardGrid[cursorRow2][cursorCol],0);
selectedCells[pendingFlag]=boardGrid[cursorRow2][cursorCol];
}
}
}

private static void handleScreen_case_104() {
if(isKeyJustPressed(8448)){
initColors();
// both teams share a kit colour: switch the second one to grey
if(homeKitColor==entityCount){
entityCount=8421504;
menuIndex2=4210752;
}
// Quick match and demo draw coinFlip and kick off directly; other modes go through screen 109
// first.
if((autoPlay||firstMove)){
gameMode2=0;
coinFlip=randomRange(0,1);
loadImage(6);
}
else{
enter_screen(109);
}
}
else if(isKeyJustPressed(4096)){
if(gameType==0){
enter_screen(firstMove?101:103);
}
else if((gameType==1)||(gameType==2)){
enter_screen(116);
}
}
else if(isKeyJustPressed(68)){
// modeNext cycles 0..3, and its two bits pick each team's variant: /2 for the first team and %2
// for the second, so 2 gives 1 and 0. Friendly mode holds team ids in selectedCells, while other
// modes hold slot indices that are resolved through indexMap.
if(isKeyJustPressed(64)){
modeNext--;
}
else{
modeNext++;
}
modeNext=wrapIndex(modeNext,4);
loadEntry(0,((gameType==0)?selectedCells[0]:indexMap[selectedCells[0]]),(modeNext/2));
loadEntry(1,((gameType==0)?selectedCells[1]:indexMap[selectedCells[1]]),(modeNext%2));
}
}

private static void handleScreen_case_105() {
if(isKeyJustPressed(4096)){
// autoReturn sends back to screen 3 instead of 108. Any pending swap mark and the scroll window
// are reset.
enter_screen(autoReturn?3:108);
compareRow=-1;
firstVisible=0;
}
if(isKeyJustPressed(16)){
// There are 16 entries shown 11 at a time, so firstVisible runs 0..5 and scrolls the same way as
// the main menu.
if(menuIndex==(firstVisible+10)){
if(firstVisible==5){
firstVisible=0;
}
else{
firstVisible++;
}
}
menuIndex++;
menuIndex=wrapIndex(menuIndex,16);
needsRedraw=true;
}
else if(isKeyJustPressed(1)){
if(menuIndex==firstVisible){
if(firstVisible==0){
firstVisible=5;
}
else{
firstVisible--;
}
}
menuIndex--;
menuIndex=wrapIndex(menuIndex,16);
needsRedraw=true;
}
if(isKeyJustPressed(256)){
// The first press marks compareRow. A press on a different row swaps the two through swapTiles,
// and a press on the marked row clears the mark; key 512 also clears it.
if(compareRow==-1){
compareRow=menuIndex;
}
else if(compareRow!=menuIndex){
int i=compareRow;
int j=menuIndex;
swapTiles(i,j);
compareRow=-1;
}
else if(compareRow==menuIndex){
compareRow=-1;
needsRedraw=true;
}
needsRedraw=true;
}
if(isKeyJustPressed(512)){
if(compareRow>=0){
compareRow=-1;
needsRedraw=true;
}
}
}

private static void handleScreen_case_106() {
if(isKeyJustPressed(8448)){
if(gameType==0){
enter_screen(101);
// cardValues holds three counters per team starting at 3*team. The first counts home-goal wins,
// the second draws and the third the rest.
if(((Match.home.goals>Match.away.goals)&&(cardValues[(3*selectedCells[0])]<Byte.MAX_VALUE))){
cardValues[(3*selectedCells[0])]++;
}
else if(((Match.home.goals==Match.away.goals)&&(cardValues[((3*selectedCells[0])+1)]<Byte.MAX_VALUE))){
cardValues[((3*selectedCells[0])+1)]++;
}
else if((Match.home.goals<Match.away.goals)&&(cardValues[((3*selectedCells[0])+2)]<Byte.MAX_VALUE)){
cardValues[((3*selectedCells[0])+2)]++;
}
}
else{
// flag is 3, 2 or 1 for win, draw or loss, and 3*team+3-flag maps it to the same counter order.
// For example, team 5 with a win gives 15, which is 3*5.
if(Match.home.goals>Match.away.goals){
flag=3;
}
else if(Match.home.goals==Match.away.goals){
flag=2;
}
else{
flag=1;
}
if(cardValues[(((3*indexMap[selectedCells[0]])+3)-flag)]<Byte.MAX_VALUE){
cardValues[(((3*indexMap[selectedCells[0]])+3)-flag)]++;
}
if(gameType==1){
computeMoves();
// bonusStep advances one bracket round, and with effectVariant 1 round 3 is skipped, going from 2
// straight to 4. Progress is saved only before step 7 and outside league mode.
bonusStep++;
if((bonusStep==3)&&(effectVariant==1)){
bonusStep++;
}
if((bonusStep<7)&&!isLeagueMode){
persistRecord(true,("cup_sav"+cupIndex));
}
}
else{
countCellStats();
persistRecord(true,("league_sav"+effectVariant));
}
}
if(gameType==1){
// On the big board, a home win (flag 3) over a team in 32..55 for which isLocked holds clears
// bit index-32 of lockMask. Team 40, for example, clears bit 8. The mask is then saved and
// screen 130 is shown, with dragZ 115 as the follow-up screen.
if((bigBoard&&(flag==3))&&((indexMap[selectedCells[1]]>=32)&&(indexMap[selectedCells[1]]<56))){
if(isLocked((indexMap[selectedCells[1]]))){
int i=indexMap[selectedCells[1]];
lockMask&=(~(1<<(i-32)));
saveUnlocks(true);
pendingChoice=i;
dragZ=115;
loadEntry(1,pendingChoice,0);
enter_screen(130);
}
else if(bonusStep==7){
byte bb=indexMap[choiceIndex];
lockMask&=(~(1<<(bb-32)));
saveUnlocks(true);
pendingChoice=bb;
dragZ=111;
loadEntry(1,pendingChoice,0);
enter_screen(130);
}
else{
enter_screen(115);
}
}
else{
enter_screen(115);
}
}
else if(gameType==2){
enter_screen(122);
}
else{
enter_screen(101);
}
// Every result is saved with persistGame, whatever the mode.
persistGame(true);
}
}

private static void handleScreen_case_107() {
if(isKeyJustPressed(4352)){
// Preset 2 restores the saved shifts. Other settings derive them as (5-timeLimit)<<1 and
// (halfLength-5)<<1; for example, timeLimit 7 with halfLength 3 gives -4 for both.
if(difficultyLevel==2){
Match.home.attackShift=savedAttackShift;
Match.home.defenseShift=savedDefenseShift;
}
else{
Match.home.attackShift=(5-timeLimit)<<1;
Match.home.defenseShift=(halfLength-5)<<1;
}
enter_screen(autoReturn?3:108);
}
if((menuIndex==0)&&isKeyJustPressed(68)){
if(isKeyJustPressed(4)){
bonusCount++;
}
else{
bonusCount--;
}
// The formation index wraps over formCount and is applied to the home team at once.
bonusCount=wrapIndex(bonusCount,formCount);
Match.home.setFormation(bonusCount);
needsRedraw=true;
}
if(menuIndex==1){
if(isKeyJustPressed(4)){
difficultyLevel++;
difficultyLevel=wrapIndex(difficultyLevel,5);
}
else if(isKeyJustPressed(64)){
difficultyLevel--;
difficultyLevel=wrapIndex(difficultyLevel,5);
}
// Presets 0..4 set the pair so that timeLimit + halfLength is 10; preset 3, for example, gives 7
// and 3.
if(difficultyLevel==4){
halfLength=0;
timeLimit=10;
}
else if(difficultyLevel==3){
halfLength=3;
timeLimit=7;
}
else if(difficultyLevel==2){
timeLimit=5;
halfLength=5;
}
else if(difficultyLevel==1){
halfLength=7;
timeLimit=3;
}
else if(difficultyLevel==0){
halfLength=10;
timeLimit=0;
}
}
if(menuIndex==2){
if((isKeyJustPressed(4)&&(timeLimit<10))){
timeLimit++;
}
else if((isKeyJustPressed(64)&&(timeLimit>0))){
timeLimit--;
}
// Manual edits keep the same sum of 10, so changing one value moves the other.
halfLength=10-timeLimit;
}
else if(menuIndex==3){
if((isKeyJustPressed(4)&&(halfLength<10))){
halfLength++;
}
else if((isKeyJustPressed(64)&&(halfLength>0))){
halfLength--;
}
timeLimit=10-halfLength;
}
moveCursor(2);
}

private static void handleScreen_case_108() {
moveCursor(4);
if(isKeyJustPressed(8448)){
if(menuIndex==0){
if(gameType!=0){
// Only non-friendly modes draw a fresh coinFlip here.
coinFlip=randomRange(0,1);
}
gameMode2=0;
loadImage(6);
}
else if(menuIndex==1){
enter_screen(105);
}
else if(menuIndex==2){
enter_screen(107);
}
else{
enter_screen(101);
}
}
else if(isKeyJustPressed(4096)){
enter_screen(109);
}
}

private static void handleScreen_case_109() {
if(isKeyJustPressed(8448)){
enter_screen(108);
}
else if(isKeyJustPressed(4096)){
enter_screen(104);
}
}

private static void handleScreen_case_110() {
moveCursor(2);
if(isKeyJustPressed(4096)){
enter_screen(129);
}
else if(isKeyJustPressed(8448)){
// Item 0 starts a new competition and item 1 continues one. The big board can continue in
// clipLevel 0 when bonusStep > 0, or at any step in clipLevel 1.
if(bigBoard){
if(menuIndex==0){
clipLevel=0;
cellCount2=16;
resetBoard();
enter_screen(102);
returnScreen=110;
animating=false;
effectVariant=clipLevel==0?1:0;
return;
}
else if(((clipLevel==0)&&(bonusStep>0))||((clipLevel==1)&&(bonusStep>=0))){
enter_screen(111);
loadEntry(0,indexMap[choiceIndex],0);
effectVariant=clipLevel==0?1:0;
return;
}
}
else if(gameType==1){
if(menuIndex==0){
// Cup 4 uses 32 slots and the other cups 16.
cellCount2=cupIndex==4?32:16;
resetBoard();
enter_screen(102);
returnScreen=110;
animating=false;
return;
}
else if(bonusStep>0){
enter_screen(111);
loadEntry(0,indexMap[choiceIndex],0);
return;
}
}
else{
if(menuIndex==0){
returnScreen=110;
// The league has 32 slots with effectVariant 0 and 16 with 1. The table, order, counts and
// permutation are rebuilt before the team choice on 102.
cellCount2=32-(16*effectVariant);
allocMatrix();
initOrder();
resetCounts();
buildPermutation();
enter_screen(102);
return;
}
else if(bonusStep>0){
enter_screen(122);
loadEntry(0,indexMap[choiceIndex],0);
return;
}
}
}
}

private static void handleScreen_case_111() {
// pick the next opponent from the bracket
if(bonusStep==0){
// Round 0 pairs neighbouring slots, such as 6 and 7.
nextCell=choiceIndex+(((choiceIndex%2)==0)?1:-1);
}
else if(bonusStep==1){
// Round 1 pairs within a group of four: positions 0 and 1 add 2, and positions 2 and 3 subtract 2,
// so 5 meets 7.
if(((choiceIndex%4)/2)==0){
nextCell=(byte)(choiceIndex+2);
}
else{
nextCell=(byte)(choiceIndex-2);
}
}
else if(bonusStep==2){
// Round 2 mirrors within the group as base+3-position, so 9 (base 8, position 1) meets 10.
nextCell=(byte)((((choiceIndex>>2)*4)+3)-(choiceIndex%4));
}
else if(bonusStep<7){
if(isLeagueMode){
enter_screen(112);
return;
}
else{
// Later rounds look for choiceIndex in the cellValues block that starts at
// groupOffsets[bonusStep-3] and has length groupSizes[7-bonusStep]. The opponent is the entry
// paired with it by even/odd position.
int i=0;
while((i<groupSizes[(7-bonusStep)])&&(cellValues[(groupOffsets[(bonusStep-3)]+i)]!=choiceIndex)){
i++;
}
nextCell=cellValues[((groupOffsets[(bonusStep-3)]+i)+(((i%2)==0)?1:-1))];
}
}
else if(bonusStep==7){
// At step 7, a loss (flag 1) goes to 112; any other flag goes to 113 and saves with persistGame.
if(flag==1){
enter_screen(112);
return;
}
else{
enter_screen(113);
persistGame(true);
return;
}
}
selectedCells[1]=nextCell;
loadEntry(1,indexMap[selectedCells[1]],0);
// Intro and outro are skipped from round 3 on.
introDone=outroDone=bonusStep>2;
// Rounds 1 and 2, and cups 2 and 3 on the small board, go straight to 114; the others show 128
// first.
if((bonusStep!=0)&&(bonusStep<=2)){
enter_screen(114);
return;
}
else if(!bigBoard){
if((cupIndex==2)||(cupIndex==3)){
enter_screen(114);
return;
}
}
enter_screen(128);
}

private static void handleScreen_case_112() {
if(isKeyJustPressed(8448)){
// The first confirm starts the sequence and resets its timers, and a second confirm ends it.
if(!animating3){
animating3=true;
resetTimers();
}
else{
endIntro();
}
}
}

private static void handleScreen_case_113() {
if(isKeyJustPressed(8448)){
if(gameType==1){
if(bonusStep==7){
// Finishing the first big-board stage starts the second one: clipLevel 1, 32 slots and a fresh
// bracket. The team bb is read before the reset and placed again through placeSymbol, and the
// result is saved under the big-board record.
if(bigBoard&&(clipLevel==0)){
byte bb=indexMap[choiceIndex];
enter_screen(111);
clipLevel=1;
gameType=1;
effectVariant=0;
bonusStep=0;
cellCount2=32;
resetBoard();
animating=false;
needsRedraw=true;
boolean b=false;
if(extraValue==0){
shuffleDeck(false,cellCount2);
b=true;
}
else{
shuffleDeck(dragOffsetZ==0,cellCount2);
}
placeSymbol(bb,b);
dropPosition=choiceIndex>>2;
persistRecord(true,"go2006_sav");
return;
}
if(!animating3){
animating3=true;
resetTimers();
}
else{
saveSeasonAndExit();
}
}
else if(bonusStep==(3+(effectVariant%2))){
enter_screen(111);
}
else if(bonusStep==0){
enter_screen(111);
}
}
else{
if(bonusStep==0){
enter_screen(122);
}
else if(!animating3){
animating3=true;
resetTimers();
}
else{
saveSeasonAndExit();
}
}
}
}

private static void handleScreen_case_114() {
if(isKeyJustPressed(8448)){
if(gameType==1){
if(((bigBoard&&(clipLevel!=1))||(0<bonusStep)&&(bonusStep<3))){
enter_screen(116);
}
else{
enter_screen(116);
}
fillMoveLog();
animating=bonusStep>=3;
}
else{
enter_screen(116);
// cacheValid is set by screen 122 when the league ends with a non-zero endFlag. The next confirm
// here then resets bonusStep, saves and returns to the main menu.
if(cacheValid){
bonusStep=0;
persistRecord(true,("league_sav"+effectVariant));
enter_screen(101);
cacheValid=false;
}
else{
locatePlayer();
}
}
}
else if(isKeyJustPressed(4096)){
enter_screen(101);
}
// Cup mode browses the cellCount2/4 groups, which is 8 for 32 slots. League mode uses moveCursor
// with cellCount2-3 entries.
if(gameType==1){
if(isKeyJustPressed(4)){
menuIndex++;
menuIndex=wrapIndex(menuIndex,cellCount2>>2);
return;
}
else if(isKeyJustPressed(64)){
menuIndex--;
menuIndex=wrapIndex(menuIndex,cellCount2>>2);
return;
}
}
else{
moveCursor(cellCount2-3);
return;
}
}

private static void handleScreen_case_115() {
if(isKeyJustPressed(8448)){
// At bonusStep 3 (or 4 when effectVariant is odd), cup results go to 126 first.
if((bonusStep==(3+(effectVariant%2)))&&(gameType==1)){
enter_screen(126);
return;
}
enter_screen(gameType==1?111:114);
}
}

private static void handleScreen_case_116() {
if(isKeyJustPressed(4096)){
enter_screen(114);
return;
}
if(isKeyJustPressed(8448)){
enter_screen(104);
}
}

private static void handleScreen_case_119() {
if(isKeyJustPressed(4352)){
enter_screen(101);
}
}

private static void handleScreen_case_120() {
if(isKeyJustPressed(4096)){
if(autoReturn){
enter_screen(3);
}
else{
enter_screen(101);
}
}
}

private static void handleScreen_case_121() {
if(isKeyJustPressed(4352)){
enter_screen(120);
}
}

private static void handleScreen_case_122() {
// This handler checks no key, so each call advances the league by one round. At the last round
// (cellCount2-1), endFlag 0 leads to 113; otherwise it leads to 114 with cacheValid set.
if(bonusStep==(cellCount2-1)){
advanceLeagueRound();
if(endFlag==0){
enter_screen(113);
}
else{
enter_screen(114);
cacheValid=true;
}
return;
}
bonusStep++;
// The first call only calls locatePlayer before going to 114. Later calls run advanceLeagueRound
// and go to 115.
if(bonusStep==1){
locatePlayer();
enter_screen(114);
}
else{
advanceLeagueRound();
enter_screen(115);
}
}

private static void handleScreen_case_124() {
if(isKeyJustPressed(8448)){
if(menuIndex==0){
// matchMode 1, set from main menu item 10, makes confirm call shutdown. matchMode 0 calls
// initLevel and sets nextScreen to 131 when gameMode2 is 2, or to 101 otherwise.
if(matchMode==0){
initLevel();
nextScreen=(gameMode2==2)?131:101;
autoReturn=false;
}
else{
shutdown();
}
}
else{
enter_screen(autoReturn?3:101);
}
}
moveCursor(2);
}

private static void handleScreen_case_125() {
if(isKeyJustPressed(4352)){
enter_screen((pendingTransition==7)?120:101);
}
}

private static void handleScreen_case_126() {
if(isKeyJustPressed(8448)){
enter_screen(isLeagueMode?112:111);
return;
}
if(isKeyJustPressed(4)){
menuIndex++;
menuIndex=wrapIndex(menuIndex,cellCount2>>2);
return;
}
else if(isKeyJustPressed(64)){
menuIndex--;
menuIndex=wrapIndex(menuIndex,cellCount2>>2);
}
}

private static void handleScreen_case_127() {
moveCursor(2);
if(isKeyJustPressed(8448)){
coinFlip=menuIndex;
loadImage(6);
}
if(isKeyJustPressed(4096)){
enter_screen(firstMove?104:108);
}
}

private static void handleScreen_case_128() {
if(isKeyJustPressed(8448)){
enter_screen(114);
}
}

private static void handleScreen_case_129() {
if(isKeyJustPressed(8448)){
if(layoutMode2==0){
if(menuIndex==0){
gameType=1;
effectVariant=0;
cupIndex=4;
bonusStep=0;
cellCount2=32;
persistRecord(false,("cup_sav"+cupIndex));
}
else if(menuIndex==1){
bigBoard=true;
gameType=1;
bonusStep=0;
persistRecord(false,"go2006_sav");
effectVariant=clipLevel==0?1:0;
}
}
else if(layoutMode2==1){
gameType=1;
cupIndex=menuIndex;
// Cups 1 and 2 use effectVariant 1, which later makes screen 106 skip bonusStep 3.
effectVariant=((cupIndex==1)||(cupIndex==2))?1:0;
bonusStep=0;
persistRecord(false,("cup_sav"+cupIndex));
}
else{
// Item 0 gives league variant 1 and item 1 variant 0, and the record name follows the variant.
effectVariant=1-menuIndex;
bonusStep=0;
cellCount2=32;
endFlag=0;
allocMatrix();
persistRecord(false,("league_sav"+effectVariant));
}
enter_screen(110);
}
if(isKeyJustPressed(4096)){
enter_screen(101);
}
}

private static void handleScreen_case_130() {
if(isKeyJustPressed(8448)){
// At step 7, if the opponent was unlocked first, the team at choiceIndex is unlocked next and the
// follow-up becomes 111. The next confirm goes to dragZ.
if((bonusStep==7)&&(pendingChoice!=indexMap[choiceIndex])){
lockMask&=(~(1<<(indexMap[choiceIndex]-32)));
saveUnlocks(true);
pendingChoice=indexMap[choiceIndex];
dragZ=111;
loadEntry(1,pendingChoice,0);
}
else{
enter_screen(dragZ);
frameTick=0;
}
}
}

private static void handleScreen_case_131() {
if(isKeyJustPressed(8448)){
if(menuIndex==2){
gameMode2=2;
}
else{
gameMode2=6;
Match.trainingMode=menuIndex;
}
coinFlip=randomRange(0,1);
loadImage(6);
}
else if(isKeyJustPressed(4096)){
enter_screen(101);
}
}

private static void handleScreen_case_132() {
if(isKeyJustPressed(64)){
blinkTick=0;
menuIndex--;
menuIndex=wrapIndex(menuIndex,4);
return;
}
else if(isKeyJustPressed(4)){
blinkTick=0;
menuIndex++;
menuIndex=wrapIndex(menuIndex,4);
return;
}
// Only entries with non-empty helpText open screen 133, which receives the entry in
// pendingTeamIndex. Moving between entries resets blinkTick.
if((helpText[menuIndex]!=null)&&!helpText[menuIndex].equals("")&&isKeyJustPressed(8448)){
pendingTeamIndex=menuIndex;
enter_screen(133);
return;
}
if(isKeyJustPressed(4096)){
enter_screen(101);
}
}
}
