/**
 * Eases value toward +1 or -1 while a direction is held, decays it toward 0 otherwise; centered()
 * tests a threshold.
 */
public class GuideAxis {
float value;
float upSpeed;
float downSpeed;
float center;
public GuideAxis(float up, float down, float cen){
	upSpeed=up;
	downSpeed=down;
	center=cen;
}
public void update(boolean up,boolean down){
	if (up)
		value=value*(1-upSpeed)+1*upSpeed;
	if (down)
		value=value*(1-upSpeed)+-1*upSpeed;
	if (!up&&!down)
		value*=1-downSpeed;
}
public boolean centered(){
	return Math.abs(value)<center;
}
}
