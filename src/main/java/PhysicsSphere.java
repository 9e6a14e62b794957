public class PhysicsSphere extends PhysicsPoint
    {
    float radius=1;
    float bounce=0;
    float angularSpeed=0;
    float direction=0;
    public PhysicsSphere(Vector2 p,Vector2 s,float mass,float radius,float bounce)
        {
        super(p,s,mass);
        this.radius=radius;
        this.bounce=bounce;
        }
    
    public void update()
        {
        super.update();
        direction+=angularSpeed;
        // Spin decays by 0.002 per update.
        slowAngularSpeed(0.002f);
        }
    
    public void slowAngularSpeed(float slower)
        {
        // Snaps to zero so a small spin cannot flip sign on the next step.
        if(Math.abs(angularSpeed)<slower) { angularSpeed=0; return; }
        if(angularSpeed>0) angularSpeed-=slower;
        else angularSpeed+=slower;
        }
    
    public void collisionToSlope(Vector2 slope,Vector2 contact)
        {
        collisionToSlope(slope,contact,0.002f);
        }
    
    public void collisionToSlope(Vector2 slope,Vector2 contact,float friction)
        {
        float angSpeed=angularSpeed*radius;
        // Speed along the slope direction, treating the slope as unit length.
        float speedAlong=Vector2.dot(slope,speed);
        // The speed both rim and body would share when rolling without slip. For example, spin 0,
        // radius 1 and speed 4 give 2.
        float rollingSpeed=(angSpeed+speedAlong)*0.5f;
        // friction sets how far both move toward the shared speed: 0.002 by default, 1 for full grip.
        float newSpeedAlong=rollingSpeed*friction
                            +speedAlong*(1-friction);
        angSpeed=rollingSpeed*friction
                    +angSpeed*(1-friction);
        // Minus the speed part across the slope. Scaled by bounce, 0 removes it and 1 reverses it.
        Vector2 rightAngled=Vector2.add(Vector2.negative(speed),Vector2.multiply(slope,speedAlong));
        speed=Vector2.multiply(slope,newSpeedAlong);
        speed=Vector2.add(speed,Vector2.multiply(rightAngled,bounce));
        // radius must not be zero.
        angularSpeed=angSpeed/radius;
        }
    }
