/*
 * Keeps a fixed-size score table ordered by a pluggable HiscoreOrder that decides which score is
 * better. add inserts a qualifying score, shifts the rows below down by one, drops the last row
 * and starts name input at the new row. draw renders the rows and, once the Inputter reports
 * ready, stores the typed name and sets timeToSave, which isTimeToSave consumes once. The table is
 * saved and read as text fields separated by '|'.
 */
import java.awt.Graphics;
import java.io.IOException;
import java.util.StringTokenizer;

public class Hiscores {
public int hiscoreYSpace=5;
public int hiscoreTab=250;
private BitmapFont font=null;
private int amount=0;
public boolean inputting=false;
private int inputPlace=0;
private class HiscoreItem{
	String name=null;
	int score=0;
	HiscoreItem(int score,String name) {this.score=score;this.name=name;}
}
private HiscoreItem[] items=null;
public Inputter input=null;
public HiscoreOrder order=new HiscoreOrderAsc();
public boolean timeToSave=false;

public Hiscores(int _amount,BitmapFont _font, int maxStringLength) {
	amount=_amount;
	font=_font;
	inputting=false;
	items=new HiscoreItem[amount];
	input=new Inputter(maxStringLength);
	empty(0,"");
}
public void empty(int value, String itemString) {
	for (int i=0;i<amount;i++)
		items[i]=new HiscoreItem(value,itemString);
}
public void empty(int[] values, String[] itemStrings) {
	for (int i=0;i<amount;i++)
		items[i]=new HiscoreItem(values[i],itemStrings[i]);
}
public boolean isTimeToSave(){
	// Returns true at most once per save request, then clears the flag.
	if (timeToSave){timeToSave=false;return true;}
	return false;
}
public boolean canBeInList(int score){
	// A score only enters if it beats the current last row.
	return order.isBetterThan(score,items[amount-1].score);
}
public void add(int score, String playerName){
	if (!canBeInList(score))
		return;
	// Example, three rows 50, 40, 30 where higher is better, adding 45: row 0 keeps 50, row 1 gets
	// 45 and inputPlace=1, row 2 takes 40, and 30 is dropped. n equals i until the insert, then
	// lags by one.
	int n = 0;
	boolean inserted = false;
	HiscoreItem[] addedItems=new HiscoreItem[amount];
	for (int i = 0; i < amount; i++) {
		if (inserted) {
			addedItems[i] = items[n++];
			continue;
		}
		if (order.isBetterThan(score,items[n].score)) {
			addedItems[n] = new HiscoreItem(score, playerName);
			inserted = true;
			inputPlace=n;
		} else
			addedItems[i] = items[n++];
	}
	items = addedItems;
	inputting=true;
}
public void draw(Graphics g, Vector2 pos){
	Vector2 linePos=new Vector2(pos);
	for (int i=0;i<amount;i++){
		font.draw(g,linePos,""+(i+1)+".");
		linePos.x+=hiscoreTab/3;
		if (inputting && inputPlace==i) {
			input.draw(g,font,linePos);
		} else {
			font.draw(g, linePos, items[i].name);
		}
		linePos.x+=hiscoreTab;
		font.draw(g,linePos,""+items[i].score);
		linePos.x-=hiscoreTab+hiscoreTab/3;
		// Checked on every row but runs only once per name, since it clears inputting. A name
		// shorter than two characters becomes "unknown".
		if (inputting && input.ready) {
			inputting = false;
			if (input.getText().length() < 2)
				items[inputPlace].name = "unknown";
			else
				items[inputPlace].name = input.getText();
			input.reset();
			timeToSave=true;
		}
		linePos.y+=font.getFontHeight()+hiscoreYSpace;
	}
}
/**
 * Format is the row count, then name and score per row, each ended by '|'; two rows give
 * "2|ann|50|bob|40|".
 */
public String getScoreString() throws IOException{
	String sstr="";
	sstr+=""+amount+'|';
	for (int i=0;i<amount;i++){
		sstr+=""+items[i].name+'|';
		sstr+=""+items[i].score+'|';
	}
	return sstr;
}
public void readFromScoreString(String sstr){
	StringTokenizer stok;
	// Strings under three characters cannot hold a row count and a row, so the table is left
	// unchanged.
	if (sstr.length()<3)
		return;
	try{
		stok=new StringTokenizer(sstr,"|");
		int a=Integer.parseInt(stok.nextToken());
		// A file written for another table size is rejected and the current rows stay. A parse
		// error midway leaves the rows read so far changed.
		if (a!=amount) throw new Exception("Invalid hiscore amount");
		for (int i=0;i<amount;i++){
			items[i].name=stok.nextToken();
			items[i].score=Integer.parseInt(stok.nextToken());
		}
	}
	catch (Exception e){e.printStackTrace(System.out);}
}
}
