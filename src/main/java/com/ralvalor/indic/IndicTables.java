package com.ralvalor.indic;

final class IndicTables {
    // Per script: four rows of character cells; within a cell, NUL characters separate the variants.
    protected final static char tables[][][][];

    static {
        tables = new char[11][][][];
        // Devanagari
        tables[0] = new char[4][][];
        tables[0][0] = new char[][] {
            new char[0],new char[0],new char[0],
            {'\u095c'},
            {'\u0915','\u0000','\u0958','\u0000','\u0959'},
            {'\u091a'},
            {'\u091f'},
            {'\u0924'},
            {'\u092a','\u0000','\u095e'},
            {'\u0938'}
        };
        tables[0][1] = new char[][] {
            new char[0],new char[0],new char[0],new char[0],
            {'\u0917','\u0000','\u095a'},
            {'\u091c','\u0000','\u095b'},
            {'\u0921'},
            {'\u0926'},
            {'\u092c'},
            {'\u0939'}
        };
        tables[0][2] = new char[][] {new char[0],new char[0],new char[0],new char[0],new char[0],{'\u0935'},{'\u0923'},{'\u0928'},{'\u092e'},new char[0]};
        tables[0][3] = new char[][] {{},new char[0],new char[0],new char[0],{'\u0964'},{'\u092f'},new char[0],new char[0],new char[0]};

        // Gujarati
        tables[1] = new char[4][][];
        tables[1][0] = new char[][] {new char[0],new char[0],new char[0],{'\u00aa'},{'\u0a95'},{'\u0a9a'},{'\u0a9f'},{'\u0aa4'},{'\u0aaa'},{'\u0ab8'}};
        tables[1][1] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0a97',},{'\u0a9c'},{'\u0aa1'},{'\u0aa6'},{'\u0aac'},{'\u0ab9'}};
        tables[1][2] = new char[][] {new char[0],new char[0],new char[0],new char[0],new char[0],{'\u0ab5'},{'\u0aa3'},{'\u0aa8'},{'\u0aae'},new char[0]};
        tables[1][3] = new char[][] {{},new char[0],new char[0],new char[0],{'.'},new char[0],new char[0],{'\u0ab2','\u0000','\u0ab3'},new char[0]};

        // Punjabi
        tables[2] = new char[4][][];
        tables[2][0] = new char[][] {new char[0],new char[0],new char[0],{'\u0a5c'},{'\u0a15','\u0000','\u0a59'},{'\u0a1a'},{'\u0a1f'},{'\u0a24'},{'\u0a2a'},{'\u0a38'}};
        tables[2][1] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0a17','\u0000','\u0a5a'},{'\u0a1c','\u0000','\u0a5b'},{'\u0a21'},{'\u0a26'},{'\u0a2c'},new char[0]};
        tables[2][2] = new char[][] {new char[0],new char[0],new char[0],new char[0],new char[0],new char[0],{'\u0a23'},{'\u0a28'},new char[0],new char[0]};
        tables[2][3] = new char[][] {{},new char[0],new char[0],new char[0],{'\u0964'},new char[0],new char[0],{'\u0a32'},new char[0]};

        // Malayalam
        tables[3] = new char[4][][];
        tables[3][0] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0d15'},{'\u0d1a'},{'\u0d1f'},{'\u0d24'},{'\u0d2a'},{'\u0d38'}};
        tables[3][1] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0d17'},{'\u0d1c'},{'\u0d21'},{'\u0d26'},{'\u0d2c'},{'\u0d39'}};
        tables[3][2] = new char[][] {new char[0],new char[0],new char[0],new char[0],new char[0],new char[0],{'\u0d23','\u0000','\u0d7a'},{'\u0d28','\u0000','\u0d7b'},{'\u0d2e'},new char[0]};
        tables[3][3] = new char[][] {{},new char[0],new char[0],new char[0],{'.'},{'\u0d2f'},{'\u0d30','\u0000','\u0d7c'},{'\u0d32','\u0000','\u0d7d','\u0000','\u0d7e'},new char[0]};

        // Tamil
        tables[4] = new char[4][][];
        tables[4][0] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0b95'},{'\u0b9a'},{'\u0b9f'},{'\u0ba4'},{'\u0baa'},{'\u0bb8','\u0000','\u0bb8','\u0bcd','\u0000','\u0bb7','\u0bcd'}};
        tables[4][1] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0b99'},{'\u0b9e'},{'\u0ba3'},{'\u0ba8'},{'\u0bae'},{'\u0bb9'}};
        tables[4][2] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0baf'},{'\u0bb0'},{'\u0bb2'},{'\u0bb5'},{'\u0bb4'},new char[0]};
        tables[4][3] = new char[][] {{},{'\u0b8a'},{'\u0b9c'},new char[0],{'.'},{'\u0bb3'},{'\u0bb1'},{'\u0ba9'},new char[0]};

        // Kannada
        tables[5] = new char[4][][];
        tables[5][0] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0c95'},{'\u0c9a'},{'\u0c9f'},{'\u0ca4'},{'\u0caa'},{'\u0cb8'}};
        tables[5][1] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0c97'},{'\u0c9c'},{'\u0ca1'},{'\u0ca6'},{'\u0cac'},{'\u0cb9'}};
        tables[5][2] = new char[][] {new char[0],new char[0],new char[0],new char[0],new char[0],new char[0],new char[0],{'\u0ca8'},{'\u0cae'},new char[0]};
        tables[5][3] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'.'},new char[0],{'\u0cb0'},{'\u0cb2'},new char[0]};

        // Telugu
        tables[6] = new char[4][][];
        tables[6][0] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0c15'},{'\u0c1a'},{'\u0c1f'},{'\u0c24'},{'\u0c2a'},{'\u0c38'}};
        tables[6][1] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0c17'},{'\u0c1c'},{'\u0c21'},{'\u0c26'},{'\u0c2c'},{'\u0c39'}};
        tables[6][2] = new char[][] {new char[0],new char[0],new char[0],new char[0],new char[0],new char[0],new char[0],{'\u0c28'},{'\u0c2e'},new char[0]};
        tables[6][3] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'.'},new char[0],{'\u0c30'},{'\u0c32'},new char[0]};

        // Bengali
        tables[7] = new char[4][][];
        tables[7][0] = new char[][] {new char[0],new char[0],new char[0],{'\u09dc'},{'\u0995'},{'\u099a'},{'\u099f'},{'\u09a4'},{'\u09aa'},{'\u09b8'}};
        tables[7][1] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0997',},{'\u099c'},{'\u09a1','\u0000','\u09dc','\u0000','\u09dd'},{'\u09a6'},{'\u09ac'},{'\u09b9'}};
        tables[7][2] = new char[][] {new char[0],new char[0],new char[0],new char[0],new char[0],{'\u09af'},{'\u09a3'},{'\u09a8'},{'\u09ae'},new char[0]};
        tables[7][3] = new char[][] {{},new char[0],new char[0],new char[0],{'\u0964'},{'\u09df'},{'\u09b0'},new char[0],new char[0]};
        

        // Assamese
        tables[8] = new char[4][][];
        tables[8][0] = new char[][] {new char[0],new char[0],new char[0],{'\u09dc'},{'\u0995'},{'\u099a'},{'\u099f'},{'\u09a4'},{'\u09aa'},{'\u09b8'}};
        tables[8][1] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0997',},{'\u099c'},{'\u09a1','\u0000','\u09dc','\u0000','\u09dd'},{'\u09a6'},{'\u09ac'},{'\u09b9'}};
        tables[8][2] = new char[][] {new char[0],new char[0],new char[0],new char[0],new char[0],{'\u09af'},{'\u09a3'},{'\u09a8'},{'\u09ae'},new char[0]};
        tables[8][3] = new char[][] {{},new char[0],new char[0],new char[0],{'\u0964'},{'\u09df'},{'\u09f0'},{'\u09b2'},new char[0]};
        
        // Devanagari
        tables[9] = new char[4][][];
        tables[9][0] = new char[][] {
            new char[0],new char[0],new char[0],
            {'\u095c'},
            {'\u0915','\u0000','\u0958','\u0000','\u0959'},
            {'\u091a'},
            {'\u091f'},
            {'\u0924'},
            {'\u092a','\u0000','\u095e'},
            {'\u0938'}
        };
        tables[9][1] = new char[][] {
            new char[0],new char[0],new char[0],new char[0],
            {'\u0917','\u0000','\u095a'},
            {'\u091c','\u0000','\u095b'},
            {'\u0921'},
            {'\u0926'},
            {'\u092c'},
            {'\u0939'}
        };
        tables[9][2] = new char[][] {new char[0],new char[0],new char[0],new char[0],new char[0],{'\u0935'},{'\u0923'},{'\u0928'},{'\u092e'},new char[0]};
        tables[9][3] = new char[][] {{},new char[0],new char[0],new char[0],{'.'},{'\u092f'},{'\u0930'},{'\u0932'},new char[0]};
        // Oriya
        tables[10] = new char[4][][];
        tables[10][0] = new char[][] {new char[0],new char[0],new char[0],{'\u0b5c'},{'\u0b15'},{'\u0b1a'},{'\u0b1f'},{'\u0b24'},{'\u0b2a'},{'\u0b38'}};
        tables[10][1] = new char[][] {new char[0],new char[0],new char[0],new char[0],{'\u0b17',},{'\u0b1c'},{'\u0b21'},{'\u0b26'},{'\u0b2c'},{'\u0b39'}};
        tables[10][2] = new char[][] {new char[0],new char[0],new char[0],new char[0],new char[0],new char[0],{'\u0b23'},{'\u0b28'},{'\u0b2e'},new char[0]};
        tables[10][3] = new char[][] {new char[0],new char[0],new char[0],new char[0],new char[0],{'\u0b5f'},{'\u0b30'},{'\u0b32'},new char[0]};
    }
}
