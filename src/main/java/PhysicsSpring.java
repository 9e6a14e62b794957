///////////////////////////////////////////////////////////////////////////////
//
//      Class Spring
//
public class PhysicsSpring extends PhysicsWorld
    {
    protected static final float defaultSpringDamping=0.3f;
    float stiffness=0;
    float damping=0;
    /**
     * Length at which the spring exerts no stretch force.
     */
    float restLength=1;
    /**
     * Cap on the force term while the points separate; only the four-argument constructor changes
     * it.
     */
    float upSpeedLimit=1000;
    public PhysicsSpring(float l,float st,float d,float u)
        {
        stiffness=st;
        restLength=l;
        damping=d;
        upSpeedLimit=u;
        }
    public PhysicsSpring(float l,float st,float d)
        {
        stiffness=st;
        restLength=l;
        damping=d;
        }
    public PhysicsSpring(float l,float st)
        {
        stiffness=st;
        restLength=l;
        damping=defaultSpringDamping;
        }
    public void apply(PhysicsPoint p,PhysicsPoint n)
        {
        Vector2 dp=Vector2.substract(p.place,n.place);
        Vector2 dv=Vector2.substract(p.speed,n.speed);
        float len=dp.length();
        // Coincident points give no direction, so nothing is applied.
        if(len==0) return;
        // Stretch plus damping along the spring; e.g. length 3, rest 2, stiffness 0.5 and no
        // relative speed give 0.5.
        float en=(len-restLength)*stiffness+damping*Vector2.dot(dv,dp)/len;
        // Caps en only while the points move apart, printing the uncapped value and the limit.
        if(Vector2.dot(dv,dp)>0&&en>upSpeedLimit)
            {
            System.out.println("Correct"+en);
            System.out.println("Limit"+upSpeedLimit);
            en=upSpeedLimit;
            }
        Vector2 v=Vector2.multiply(Vector2.normalize(dp),en);
        // Each point's share is the other's mass over the average mass, so the lighter point
        // changes more. When stretched, p is pulled toward n and n toward p.
        float mass=(p.mass+n.mass)/2;
        Vector2 vp=Vector2.multiply(v,n.mass/mass);
        Vector2 vn=Vector2.multiply(v,p.mass/mass);
        p.speed=Vector2.substract(p.speed,vp);
        n.speed=Vector2.add(n.speed,vn);
        }
    }
